package com.pritetia.kotlinbase

import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.LineChart
import com.pritetia.kotlinbase.R.id.*
import com.pritetia.kotlinbase.fragment.KaiDuRefreshTask
import com.pritetia.kotlinbase.fragment.Tab0Fragment
import com.pritetia.kotlinbase.fragment.Tab1Fragment
import com.pritetia.kotlinbase.ui.MainActivity
import com.pritetia.kotlinbase.ui.MonitorActivity
import com.pritetia.kotlinbase.util.MyUtils
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Jobs 4, 5 and 11: gate data, gate control and live video. */
class GateTabsTest : GateUiTest() {
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private inline fun <reified T> MainActivity.tab(): T = supportFragmentManager.fragments.filterIsInstance<T>()[0]

    /** Touches the middle of the ruler: 50. */
    private fun drag(f: Tab1Fragment) = f.v<View>(rulerView).let {
        it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, it.width / 2f, 5f, 0))
    }

    /** a gate shows its heights and rainfall chart; both date pickers redraw; a body without gates clears them. */
    @Test
    fun gateData() {
        val f = main().get().tab<Tab0Fragment>()
        val today = f.v<TextView>(tv_today_wh)
        val chart = f.v<LineChart>(R.id.chart)
        val n = { chart.data?.getDataSetByIndex(0)?.entryCount }
        until("gate 1") { today.text == "2.82" && n() == 14 }
        f.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        until("gate 2") { today.text == "2.73" && n() == 7 }
        assertEquals("2.6", f.v<TextView>(tv_yesterday_wh).text)
        val set = chart.data!!.getDataSetByIndex(0)
        assertEquals(listOf(0.9f, 0f, 2.1f, 4.7f, 0f, 2f, 2.8f), (0 until 7).map { set.getEntryForIndex(it).y })
        click(f.v(start_date))
        click(dialogView("submit"))
        until("start today") { n() == 1 }
        assertEquals(listOf(f.v<TextView>(end_date).text), chart.xAxis.valueFormatter!!.values.toList())
        click(f.v(end_date))
        (dialogView("year") as NumberPicker).value--
        click(dialogView("submit"))
        until("end last year") { n() == 0 }
        f.v<PowerSpinnerView>(spi_hehu).pick("梁溪河")
        until("cleared") { chart.data == null }
        assertEquals("-", today.text)
        assertEquals("-", f.v<TextView>(tv_yesterday_wh).text)
    }

    /** After a tab revisit: no gate shows until picked; gate pick starts the reading; ruler sets the height; open/close/stop confirm and post 1/2/3; the checks refuse. */
    @Test
    fun gateControl() {
        val c = main()
        val pager = c.get().findViewById<ViewPager>(view_pager)
        // 我的 and back, the pages' scroll done at once (no frames are drawn here to end it).
        pager.setCurrentItem(3, false)
        idle()
        pager.setCurrentItem(1, false)
        idle()
        val f = c.get().tab<Tab1Fragment>()
        f.v<PowerSpinnerView>(spi_gate).await("2号闸")
        until("tab 0") { c.get().tab<Tab0Fragment>().v<TextView>(tv_today_wh).text == "2.82" }
        for (t in listOf(f, c.get().tab<Tab0Fragment>())) assertEquals(3, t.v<PowerSpinnerView>(spi_hehu).items().size)
        assertEquals("", f.v<PowerSpinnerView>(spi_gate).text.toString())
        click(f.v(rl_kaizha))
        untilToast("请选择闸口")
        f.v<PowerSpinnerView>(spi_hehu).pick("京杭运河")
        f.v<PowerSpinnerView>(spi_gate).pick("3号闸")
        click(f.v(rl_kaizha))
        untilToast("闸口项目id为空, 请联系闸口管理员")
        f.v<PowerSpinnerView>(spi_hehu).pick("太湖")
        f.v<PowerSpinnerView>(spi_gate).pick("1号闸")
        until("reading") { f.v<TextView>(tv_real_kaidu).text == "0.0" }
        click(f.v(rl_kaizha))
        untilToast("请设置开闸高度")
        drag(f)
        assertEquals("50", f.v<TextView>(tv_set).text)
        for ((b, a) in listOf(rl_kaizha to 1, rl_guanzha to 2, rl_tingzhi to 3)) {
            click(f.v(b))
            click(dialogView("confirm"))
            until("action $a") { server.machines[1]?.action == a }
            if (a == 1) until("rising") { f.v<TextView>(tv_real_kaidu).text.toString().toDouble() > 0 }
        }
        untilToast("已发送开闸指令,开闸高度为:50", "已发送关闸指令", "已发送停止指令")
        assertEquals(listOf("开闸", "关闸", "停止"), server.list("log").takeLast(3).map { it["operationContent"].asString })
        c.pause().stop().destroy()
    }

    /** Cameras: slot 2 first is refused; both slots play; a new pick stops the old stream; one camera in both slots stays two devices; a camera without password only shows the message; a refused one is reported. */
    @Test
    fun gateCameras() {
        val c = main()
        val f = c.get().tab<Tab1Fragment>()
        val j1 = f.v<PowerSpinnerView>(spi_jiekou1)
        val j2 = f.v<PowerSpinnerView>(spi_jiekou2)
        f.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        j1.pick("2号闸上游")
        untilToast("设备参数异常,无法预览")
        f.v<PowerSpinnerView>(spi_gate).pick("1号闸")
        j2.pick("1号闸下游")
        untilToast("请先播放第一个视频")
        assertTrue(f.devicesData.isEmpty())
        j1.pick("1号闸上游")
        j2.pick("1号闸下游")
        untilToast("1号闸上游设备添加成功", "1号闸上游设备连接成功", "1号闸下游设备添加成功", "1号闸下游设备连接成功", "开始播放预览")
        assertTrue(f.device1.m_iPreviewHandle >= 0 && f.device2.m_iPreviewHandle >= 0)
        assertFalse("已停止预览" in toasts())
        val old = f.device1.m_iPreviewHandle
        j1.pick("1号闸上游")
        untilToast("已停止预览")
        assertNotEquals(old, f.device1.m_iPreviewHandle)
        j1.pick("1号闸下游")
        assertNotSame(f.device2, f.device1)
        f.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        j1.pick("2号闸上游")
        assertEquals(2, toasts().count { it == "设备参数异常,无法预览" })
        assertEquals(-1, f.device1.m_iPreviewHandle)
        j2.pick("2号闸下游")
        untilToast("2号闸下游设备添加失败:1")
        c.pause().stop().destroy()
    }

    /** KaiDuRefreshTask: while opening, a reading within 1 of the target asks to stop; a farther one, or one while not opening, does not. */
    @Test
    fun kaiduAutoStop() {
        val c = main()
        val f = c.get().tab<Tab1Fragment>()
        f.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        f.timer.cancel()
        drag(f)
        click(f.v(rl_kaizha))
        click(dialogView("confirm"))
        until("open") { f.isKaizha }
        val read = { from: Double, shown: String ->
            val d = ShadowDialog.getShownDialogs().size
            server.machines[2]!!.opening = from
            KaiDuRefreshTask(f).run()
            until(shown) { f.v<TextView>(tv_real_kaidu).text == shown }
            ShadowDialog.getShownDialogs().size > d
        }
        assertFalse(read(10.0, "10.5"))
        assertTrue(read(49.0, "49.5"))
        assertEquals("停止确认", (dialogView("title") as TextView).text)
        click(dialogView("confirm"))
        until("stop") { server.machines[2]!!.action == 3 && !f.isKaizha }
        assertFalse(read(50.0, "50.0"))
        c.pause().stop().destroy()
    }

    /** each slot's water body, gate and camera play; a new pick stops the old stream; one camera in both slots stays two devices; slot 2 first or a bad camera refused. */
    @Test
    fun liveVideo() {
        main()
        until("water bodies") { MyUtils.cacheLakeRiver.size == 3 }
        val c = Robolectric.buildActivity(MonitorActivity::class.java).setup()
        val a = c.get()
        a.v<PowerSpinnerView>(spi_hehu2).pick("太湖")
        untilToast("请先播放第一个视频")
        a.v<PowerSpinnerView>(spi_hehu).pick("太湖")
        a.v<PowerSpinnerView>(spi_gate).pick("2号闸")
        a.v<PowerSpinnerView>(spi_jiekou).pick("2号闸上游")
        untilToast("设备参数异常,无法预览")
        a.v<PowerSpinnerView>(spi_gate).pick("1号闸")
        a.v<PowerSpinnerView>(spi_jiekou).pick("1号闸上游")
        a.v<PowerSpinnerView>(spi_hehu2).pick("太湖")
        a.v<PowerSpinnerView>(spi_gate2).pick("1号闸")
        a.v<PowerSpinnerView>(spi_jiekou2).pick("1号闸下游")
        untilToast("1号闸上游设备连接成功", "1号闸下游设备连接成功", "NET_DVR_RealPlay_V40 Succ ")
        assertTrue(a.device1.m_iPreviewHandle >= 0 && a.device2.m_iPreviewHandle >= 0)
        val old = a.device1.m_iPreviewHandle
        a.v<PowerSpinnerView>(spi_jiekou).pick("1号闸上游")
        untilToast("NET_DVR_StopRealPlay Succ")
        assertNotEquals(old, a.device1.m_iPreviewHandle)
        a.v<PowerSpinnerView>(spi_jiekou).pick("1号闸下游")
        assertNotSame(a.device2, a.device1)
        a.v<PowerSpinnerView>(spi_gate2).pick("2号闸")
        a.v<PowerSpinnerView>(spi_jiekou2).pick("2号闸上游")
        assertEquals(2, toasts().count { it == "设备参数异常,无法预览" })
        assertEquals(-1, a.device2.m_iPreviewHandle)
        c.pause().stop().destroy()
    }
}
