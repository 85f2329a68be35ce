/*
 * Checks manual water-level entry and its history list against the test server. manualEntry fills
 * WriteDataActivity step by step, with each missing input refused in turn. It then posts the
 * record and finds it in HistoryActivity's WriteHistoryFragment. manualHistory filters that list
 * by gate and date range, refreshes it after a server row is deleted, and reports an empty range.
 */
package com.pritetia.kotlinbase

import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritetia.kotlinbase.R.id.*
import com.pritetia.kotlinbase.fragment.WriteHistoryFragment
import com.pritetia.kotlinbase.ui.HistoryActivity
import com.pritetia.kotlinbase.ui.WriteDataActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import java.time.LocalDate

/** Jobs 7 and 8: manual data entry and its history. */
class ManualEntryTest : GateUiTest() {
    /**
     * Builds HistoryActivity and returns the first WriteHistoryFragment in its fragment manager.
     */
    private fun history() = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        .supportFragmentManager.fragments.filterIsInstance<WriteHistoryFragment>()[0]

    /** gate, time, height and rainfall are posted, the screen closes, and the entry shows in the history; missing input refused. */
    @Test
    fun manualEntry() {
        val a = Robolectric.buildActivity(WriteDataActivity::class.java).setup().get()
        val ok = a.v<TextView>(tv_confirm)
        // Checks run in order: gate, then height, then rainfall, each reported before the next is
        // looked at.
        click(ok)
        untilToast("请选择闸口")
        a.v<PowerSpinnerView>(spi_hehu).pick("京杭运河")
        a.v<PowerSpinnerView>(spi_gate).pick("3号闸")
        val h = a.v<EditText>(edt_water_height)
        val r = a.v<EditText>(edt_rain)
        click(ok)
        assertEquals("请填写水位", h.error.toString())
        h.setText("1.75")
        click(ok)
        assertEquals("请填写雨量", r.error.toString())
        r.setText("3.5")
        click(a.v(spi_date))
        // The entry time is yesterday at 08:15, set through the dialog's five tagged pickers.
        val y = LocalDate.now().minusDays(1)
        for ((w, n) in listOf("year" to y.year, "month" to y.monthValue, "day" to y.dayOfMonth, "hour" to 8, "minute" to 15))
            (dialogView(w) as NumberPicker).value = n
        click(dialogView("submit"))
        assertEquals("$y 08:15", a.v<TextView>(spi_date).text)
        click(ok)
        untilToast("提交成功")
        assertFalse(a.isFinishing)
        // The screen is still open right after the success toast and is finishing after one second
        // of idling.
        idle(1000)
        assertTrue(a.isFinishing)
        val e = server.list("manual").last()
        // The stored record is gate 3, height 1.75, rainfall 3.5 and dataType 2, with the time
        // gaining ":00" seconds.
        assertEquals(listOf(3, 1.75, 3.5, 2, "$y 08:15:00"), listOf(e["gateId"].asInt, e["waterHeight"].asDouble, e["rainfall"].asDouble, e["dataType"].asInt, e["collectTime"].asString))
        val f = history()
        f.v<PowerSpinnerView>(spi_hehu).pick("京杭运河")
        f.v<PowerSpinnerView>(spi_gate).pick("3号闸")
        val rv = f.v<RecyclerView>(rv_history)
        // Gate 3 lists four rows in the default range, and the new entry is the first.
        until("rows") { rv.adapter!!.itemCount == 4 }
        assertEquals(listOf("3号闸", "水位:1.75", "雨量:3.5"), listOf(tv_zhakou_name, tv_wh, tv_yuliang).map { rv.texts(it)[0] })
    }

    /** a gate's entries in the range; pull to refresh reloads; the date pickers reload; no gate or no rows reported. */
    @Test
    fun manualHistory() {
        val f = history()
        click(f.v(spi_start_date))
        click(dialogView("submit"))
        untilToast("请选择闸口")
        f.v<PowerSpinnerView>(spi_hehu).pick("太湖")
        f.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        val rv = f.v<RecyclerView>(rv_history)
        // The default range holds a single 2号闸 row, dated today.
        until("today") { rv.adapter!!.itemCount == 1 }
        assertEquals("水位:2.73", rv.texts(tv_wh)[0])
        // Moving the start back one year widens the range to all seven 2号闸 rows.
        click(f.v(spi_start_date))
        (dialogView("year") as NumberPicker).value--
        click(dialogView("submit"))
        until("all") { rv.adapter!!.itemCount == 7 }
        // Deleting the 2.73 entry on the server must show up as one row fewer after the refresh.
        server.db["manual"]!!.removeIf { it["gateId"].asInt == 2 && it["waterHeight"].asDouble == 2.73 }
        f.v<SmartRefreshLayout>(refreshLayout).autoRefresh()
        idle(1000)
        until("refreshed") { rv.adapter!!.itemCount == 6 }
        click(f.v(spi_end_date))
        (dialogView("year") as NumberPicker).value -= 2
        click(dialogView("submit"))
        untilToast("暂无数据")
        assertEquals(0, rv.adapter!!.itemCount)
    }
}
