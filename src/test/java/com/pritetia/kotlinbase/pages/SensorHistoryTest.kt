/*
 * Robolectric tests for the device-history page that HistoryActivity shows. Each test first logs
 * in, opens the activity and takes the DeviceHistoryFragment's view as `page`. `pick` chooses a
 * site from the dialog and waits for the list to load. The tests then check row texts, paging,
 * navigation and saving against the sensor records the test server holds, using `today` as the
 * expected order.
 */
package com.pritetia.kotlinbase.pages

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pritetia.kotlinbase.AppTest
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.bean.SensorData
import com.pritetia.kotlinbase.fragment.DeviceHistoryFragment
import com.pritetia.kotlinbase.ui.HistoryActivity
import com.pritetia.kotlinbase.ui.SensorDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

class SensorHistoryTest : AppTest() {
    private lateinit var a: HistoryActivity
    private lateinit var page: View
    /**
     * rv, layout and rows are getters, so each use looks its view up again in `page`, which open()
     * sets before every test; rows fails if the list has no adapter yet.
     */
    private val rv get() = page.findViewById<RecyclerView>(R.id.rv_history)
    private val layout get() = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private val rows get() = rv.adapter!!.itemCount
    /** createTime of site 21's records of today on the server, newest first. */
    private val today get() = server.list("sensor").filter { it["siteId"].asInt == 21 && it["tt"].asString.startsWith("${LocalDate.now()}") }
        .map { it["createTime"].asString }.sortedDescending()

    @Before
    fun open() {
        login()
        // Started with tab 2, the activity is expected to show pager item 1, which the next line
        // asserts before the fragment is looked up.
        a = Robolectric.buildActivity(HistoryActivity::class.java, Intent().putExtra("tab", 2)).setup().get()
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        // first throws if no DeviceHistoryFragment is attached, and requireView throws if its view
        // is not created; setup() has already run the activity through its start-up callbacks.
        page = a.supportFragmentManager.fragments.first { it is DeviceHistoryFragment }.requireView()
    }

    /**
     * site is the child index in the dialog's list (0 太湖监测站, 1 运河监测站); n is the row count the
     * history must reach after the pick.
     */
    private fun pick(site: Int, n: Int) {
        page.findViewById<View>(R.id.spi_lake).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_lake)
        // Clicking before both sites are bound would find no child at that index.
        until("sites") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("太湖监测站", "运河监测站"), list.texts(R.id.tv_desc))
        list.getChildAt(site).performClick()
        until("rows") { rows == n }
    }

    /** Load-more after the page-1 load has settled (the layout's finish animation ends first): page 2 appends 3 rows. */
    private fun loadPage2(what: String) {
        idle(1000)
        layout.autoLoadMore()
        // 18 is the 15 rows of page 1 plus the 3 of page 2, so this helper only fits right after a
        // page-1 load of 15 rows.
        until(what) { rows == 18 }
    }

    /** a picked site lists its records; a row opens SensorDetailActivity; an empty range says 暂无数据. */
    @Test
    fun sensorHistory() {
        // Picking the 1-row site and then the 15-row site shows that a pick replaces the rows: the
        // list ends at 15, not 16.
        pick(1, 1)
        assertEquals("运河监测站", page.findViewById<TextView>(R.id.spi_lake).text.toString())
        pick(0, 15)
        assertEquals("太湖监测站", rv.texts(R.id.tv_desc)[0])
        rv.getChildAt(0).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SensorDetailActivity::class.java.name, next.component!!.className)
        // Row 0 is the newest record, so its createTime is today[0].
        assertEquals(today[0], (next.getSerializableExtra("data") as SensorData).createTime)
        page.findViewById<View>(R.id.spi_end_date).performClick()
        val d = ShadowDialog.getLatestDialog().window!!.decorView
        // Setting the end date's year to 2000 leaves none of today's records in range, so the
        // reload after the pull comes back empty.
        d.findViewWithTag<NumberPicker>("year").value = 2000
        d.findViewWithTag<View>("submit").performClick()
        layout.pull()
        untilToast("暂无数据")
        assertEquals(0, rows)
    }

    /** Paging: with no site a refresh only ends; page 1 holds the 15 newest rows, load-more appends page 2, refresh and a site pick reset to page 1. */
    @Test
    fun paging() {
        layout.autoRefresh()
        idle(1000)
        // Even with no site chosen, the refresh has to return to RefreshState.None.
        until("no site: the refresh ends") { layout.state == RefreshState.None }
        pick(0, 15)
        assertEquals(today.take(15), rv.texts(R.id.tv_time))
        loadPage2("page 2")
        // all of today's records are now shown, so the site has 18 of them today.
        assertEquals(today, rv.texts(R.id.tv_time))
        layout.pull()
        until("page 1 again") { rows == 15 }
        assertEquals(today.take(15), rv.texts(R.id.tv_time))
        loadPage2("page 2 again")
        pick(0, 15)
        // Reaching 18 again means the pick reset paging to page 1.
        loadPage2("page 2 after the site pick")
    }

    /** fields locked until the title's 编辑 or btn_edit; OK saves the edits on the server, closes and reloads the history from page 1. */
    @Test
    fun editSensor() {
        pick(0, 15)
        loadPage2("page 2")
        rv.texts(R.id.tv_time)
        // Child 1 is the second-newest row, hence today[1] below.
        rv.getChildAt(1).performClick()
        // The started Intent is only recorded, so the detail activity is built from it by hand.
        val s = Robolectric.buildActivity(SensorDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val e1 = s.findViewById<EditText>(R.id.edt_1)
        val rec = server.list("sensor").first { it["createTime"].asString == today[1] }
        assertEquals("太湖监测站", s.findViewById<TextView>(R.id.tv_station_name).text.toString())
        assertEquals(rec["ai"].asString, e1.text.toString())
        assertFalse(e1.isEnabled)
        s.findViewById<View>(R.id.moreText).performClick()
        assertTrue(e1.isEnabled)
        idle()
        // btn_edit toggles the lock: the first press locks the fields again and the second unlocks
        // them.
        s.findViewById<View>(R.id.btn_edit).performClick()
        assertFalse(e1.isEnabled)
        idle()
        s.findViewById<View>(R.id.btn_edit).performClick()
        assertTrue(e1.isEnabled)
        e1.setText("20.5")
        s.findViewById<EditText>(R.id.edt_10).setText("9.9")
        until { true }
        s.findViewById<View>(R.id.btn_ok).performClick()
        untilToast("保存成功")
        assertTrue(s.isFinishing)
        val saved = server.list("sensor").first { it["id"] == rec["id"] }
        // edt_1 is saved as ai and edt_10 as turb.
        assertEquals("20.5 9.9", saved["ai"].asString + " " + saved["turb"].asString)
        until("reload") { rows == 15 }
        // Paging has also gone back to page 1 after the reload.
        loadPage2("page 2 after the reload")
    }
}
