/*
 * Drives the river, lake and site screens under Robolectric against the test server's seeded data.
 * It covers the search results and the detail activities they open, the station chart with its
 * date pickers, and the add-marker popup that saves to "marks" and posts an EventBus event. It
 * also covers the map-type popup's stored choice, the lake and station popups, and the picture,
 * shake and permission utilities. Tests that read server data log in first; lakeDetail, mapType
 * and utilities do not. Several checks rest on the seed: three water bodies, lake id 11 "太湖" and
 * site id 21 "太湖监测站".
 */
package com.pritetia.kotlinbase

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.MapsInitializer
import com.amap.api.maps2d.model.LatLng
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.pritetia.kotlinbase.event.AddMakerEvent
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.event.StationDetail
import com.pritetia.kotlinbase.myview.*
import com.pritetia.kotlinbase.ui.*
import com.pritetia.kotlinbase.util.*
import kotlinx.android.synthetic.main.activity_lake_detail.*
import kotlinx.android.synthetic.main.activity_lake_real_watch.*
import kotlinx.android.synthetic.main.activity_station_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/**
 * Reads a child TextView's text by id as a String, so row contents compare with plain strings.
 */
private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Jobs 17-23: river/lake/site search and details, the map popups and the utilities they rest on. */
class LakeSiteTest : AppTest() {
    // Builds the search activity through its full lifecycle; later tests also use it only as a
    // host Activity for popups and utilities.
    private fun search() = Robolectric.buildActivity(LakeRealWatchActivity::class.java).setup().get()

    // Returns the next intent the activity started, checking inside until so the assertions only
    // run once a start has been recorded.
    private fun started(a: Activity): Intent {
        var i: Intent? = null
        // The intent is kept in the assignment because nextStartedActivity removes what it
        // returns, and a second read would see the following start instead.
        until("start") { i = shadowOf(a).nextStartedActivity; i != null }
        return i!!
    }

    /** a name lists lakes and sites; a row opens its detail; no match: "暂无数据", rows cleared. */
    @Test
    fun lakeRealSearch() {
        login()
        val a = search()
        // "太湖" matches one lake and one site, so exactly two rows are expected.
        a.edt_query.setText("太湖")
        a.findViewById<View>(R.id.btn_query).performClick()
        until { a.rv_lake_real.adapter!!.itemCount == 2 }
        val rows = a.rv_lake_real.rows()
        // tv_desc holds the name and tv_time the kind, joined with a space, for example "太湖 河湖"
        // for the lake row.
        assertEquals(listOf("太湖 河湖", "太湖监测站 站点"), rows.map { it.text(R.id.tv_desc) + " " + it.text(R.id.tv_time) })
        rows[0].performClick()
        var i = started(a)
        assertEquals(LakeDetailActivity::class.java.name, i.component!!.className)
        // The row's record travels as a Serializable extra under "data"; checking id and name ties
        // each row to its own record (lake 11, site 21).
        assertEquals(11 to "太湖", (i.getSerializableExtra("data") as LakeDetail).let { it.id to it.name })
        rows[1].performClick()
        i = started(a)
        assertEquals(StationDetailActivity::class.java.name, i.component!!.className)
        assertEquals(21 to "太湖监测站", (i.getSerializableExtra("data") as StationDetail).let { it.id to it.name })
        // A name with no match must clear the two rows left from the first search and show 暂无数据.
        a.edt_query.setText("黄河")
        idle()
        a.findViewById<View>(R.id.btn_query).performClick()
        until { toast() == "暂无数据" }
        assertEquals(0, a.rv_lake_real.adapter!!.itemCount)
    }

    // Starts LakeDetailActivity the way a search row does, with the lake as the "data" extra.
    private fun lake(l: LakeDetail) = Robolectric.buildActivity(LakeDetailActivity::class.java,
        Intent().putExtra("data", l)).setup().get()

    /** a lake's fields, grade label and colour; more opens MonitorActivity; grade 9: no label. */
    @Test
    fun lakeDetail() {
        // The first water body in the server's data, parsed into the same LakeDetail a search row
        // would pass.
        val l = Gson().fromJson(server.list("waterBodies")[0], LakeDetail::class.java)
        val a = lake(l)
        // The seven fields in layout order; grade 2 is shown as the label "Ⅱ级".
        assertEquals(listOf("太湖概况", "太湖", "苏州、无锡、常州、湖州", "2338", "江苏省无锡市滨湖区", "无锡市水利局", "Ⅱ级"),
            listOf(a.tv_name, a.tv_name2, a.tv_bianjie, a.tv_area, a.tv_addr, a.tv_subject, a.tv_level).map { it.text.toString() })
        // The grade also picks v_level's background colour, level_2 for grade 2.
        assertEquals(a.getColor(R.color.level_2), (a.v_level.background as ColorDrawable).color)
        a.ib_more.performClick()
        assertEquals(MonitorActivity::class.java.name, nextStarted(a))
        // copy keeps every other field, so only grade 9 differs, and for it the label is expected
        // to be empty.
        assertEquals("", lake(l.copy(grade = 9)).tv_level.text.toString())
    }

    // Fills the latest date dialog's year, month and day pickers by their view tags, then presses
    // submit.
    private fun pick(d: LocalDate) {
        val v = ShadowDialog.getLatestDialog().window!!.decorView
        mapOf("year" to d.year, "month" to d.monthValue, "day" to d.dayOfMonth).forEach { (k, n) -> v.findViewWithTag<NumberPicker>(k).value = n }
        v.findViewWithTag<View>("submit").performClick()
    }

    /** latest readings, chart of the picked indicator over 30 days (a cleared value left out); pickers reload; empty range: "暂无数据". */
    @Test
    fun stationDetail() {
        login()
        // Site 21's readings newest first, the order the chart is expected to plot. Blanking ai in
        // the second-newest record checks that a cleared value is left out: ys drops it, and the
        // chart must match.
        val recs = server.list("sensor").filter { it["siteId"].asInt == 21 }.sortedByDescending { it["tt"].asString }
        recs[1].addProperty("ai", "")
        val s = Gson().fromJson(server.list("sites")[0], StationDetail::class.java)
        val a = Robolectric.buildActivity(StationDetailActivity::class.java,
            Intent().putExtra("data", s)).setup().get()
        val today = LocalDate.now()
        // The default range is the 30 days before today through today.
        assertEquals("${today.minusDays(30)} $today", "${a.start_data.text} ${a.end_data.text}")
        // One field of every record, keeping only values that parse as numbers, so a blank drops
        // out of the expected list.
        fun ys(k: String) = recs.mapNotNull { it[k].asString.toFloatOrNull() }
        // All y values of the chart's first data set, in entry order.
        fun shown() = a.chart.data!!.getDataSetByIndex(0).let { d -> (0 until d.entryCount).map { d.getEntryForIndex(it).y } }
        until { a.chart.data != null }
        assertEquals(listOf(recs[0]["createTime"], recs[0]["ph"], recs[0]["turb"]).map { it.asString },
            listOf(a.tv_latest_date, a.tv_ph, a.tv_zhuodu).map { it.text.toString() })
        assertEquals(ys("ai"), shown())
        // The first x label is today's date, in line with the newest-first order.
        assertEquals(today.toString(), a.chart.xAxis.valueFormatter!!.values[0])
        // Index 6 of spi_zhibiao is the indicator whose values come from the nh4n field.
        a.spi_zhibiao.selectItemByIndex(6)
        idle()
        assertEquals(ys("nh4n"), shown())
        a.start_data.performClick()
        // A start of today narrows the range to today; 18 of the site's records fall on it, so the
        // chart shows the 18 newest values.
        pick(today)
        until { shown().size == 18 }
        assertEquals(today.toString(), a.start_data.text.toString())
        assertEquals(ys("nh4n").take(18), shown())
        a.end_data.performClick()
        // An end before the start returns no rows: 暂无数据 is shown and the chart keeps its 18 points
        // rather than clearing.
        pick(today.minusDays(1))
        until { toast() == "暂无数据" }
        assertEquals(18, shown().size)
        a.ib_more.performClick()
        assertEquals(MonitorActivity::class.java.name, nextStarted(a))
    }

    /** title, text and position saved, AddMakerEvent posted; an empty field: inline error, nothing sent. */
    @Test
    fun addMarker() {
        login()
        val a = search()
        // Collects AddMakerEvent posts through an anonymous subscriber on the default EventBus,
        // unregistered once the first event arrives.
        val got = mutableListOf<AddMakerEvent>()
        val sub = object { @Subscribe fun on(e: AddMakerEvent) { got += e } }
        EventBus.getDefault().register(sub)
        // The popup is opened for latitude 31.5 and longitude 120.3.
        XPopup.Builder(a).asCustom(AddOrUpdateMakerPop(a, LatLng(31.5, 120.3))).show()
        val d = ShadowDialog.getLatestDialog()
        val title = d.findViewById<EditText>(R.id.edt_title)
        val desc = d.findViewById<EditText>(R.id.edt_desc)
        val ok = d.findViewById<View>(R.id.btn_confirm)
        // An empty field blocks the save with an inline error; the title is checked before the
        // description.
        ok.performClick()
        assertEquals("请填写标题", title.error)
        title.setText("取水口")
        ok.performClick()
        assertEquals("请填写描述", desc.error)
        idle()
        // After both refused presses, no mark has reached the server.
        assertTrue(server.list("marks").isEmpty())
        desc.setText("上游500米")
        ok.performClick()
        until { got.isNotEmpty() }
        EventBus.getDefault().unregister(sub)
        val m = server.list("marks").single()
        // The position is saved as longitude then latitude: LatLng(31.5, 120.3) becomes
        // "120.3,31.5".
        assertEquals(listOf("取水口", "上游500米", "120.3,31.5"), listOf("tabName", "tabRemark", "position").map { m[it].asString })
        assertEquals("取水口 上游500米", "${got[0].title} ${got[0].desc}")
        // A successful save also dismisses the popup.
        assertFalse(d.isShowing)
    }

    /** satellite / vector taps move the highlight, store ditutype and set the map type. */
    @Test
    fun mapType() {
        // Removing the stored choice makes the first popup open on the default, vector.
        SPUtils.getInstance().remove(MapSelectPopup.ditutype)
        val a = search()
        MapsInitializer.setNetworkEnable(false)
        // A MapView created with onCreate(null) only supplies an AMap whose type the popup sets.
        val map = MapView(a).apply { onCreate(null) }.map
        val blue = a.getColor(R.color.app_blue)
        fun show() = MapSelectPopup(a, map).also { XPopup.Builder(a).asCustom(it).show() }
        // Four flags: whether the vector and 3d texts are blue, then whether their backgrounds are
        // visible; vector selected reads true, false, true, false.
        fun lit(p: View) = listOf(R.id.tv_vector, R.id.tv_3d).map { p.findViewById<TextView>(it).currentTextColor == blue } +
            listOf(R.id.rb_vector_bg, R.id.rb_3d_bg).map { p.findViewById<View>(it).visibility == View.VISIBLE }
        var p = show()
        assertEquals(listOf(true, false, true, false), lit(p))
        p.findViewById<View>(R.id.cl_3d).performClick()
        assertEquals(listOf(false, true, false, true), lit(p))
        // Satellite is stored as 2 under ditutype; vector is stored as 1.
        assertEquals(2, SPUtils.getInstance().getInt(MapSelectPopup.ditutype))
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.mapType)
        // After a choice, the popup is expected to have closed once 300 ms have passed.
        idle(300)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A fresh popup reads the stored choice, so it opens with satellite lit.
        p = show()
        assertEquals(listOf(false, true, false, true), lit(p))
        p.findViewById<View>(R.id.cl_vector).performClick()
        assertEquals(listOf(true, false, true, false), lit(p))
        assertEquals(1, SPUtils.getInstance().getInt(MapSelectPopup.ditutype))
        assertEquals(AMap.MAP_TYPE_NORMAL, map.mapType)
    }

    /** LakeSelectPop lists lakes from the server, then the cache; a tap hands the lake on; StationPop's edit/delete call back. */
    @Test
    fun lakeAndStationPops() {
        login()
        // Emptying the cache makes the first popup load its lakes from the server.
        MyUtils.cacheLakeRiver.clear()
        val a = search()
        val calls = mutableListOf<String>()
        fun open(): RecyclerView {
            XPopup.Builder(a).asCustom(LakeSelectPop(a, object : ILakeSelect {
                override fun done(lake: LakeDetail) { calls += lake.name }
            })).show()
            return ShadowDialog.getLatestDialog().findViewById(R.id.rv_lake)
        }
        var rv = open()
        until { rv.adapter!!.itemCount == 3 }
        // Rows keep the server's order.
        assertEquals(listOf("太湖", "京杭运河", "梁溪河"), rv.texts(R.id.tv_desc))
        // Tapping row 1 passes 京杭运河 to done and leaves all three lakes in the cache.
        rv.rows()[1].performClick()
        assertEquals(3, MyUtils.cacheLakeRiver.size)
        // The second popup shows its three rows with no wait, served from the cache.
        rv = open()
        assertEquals(3, rv.adapter!!.itemCount)
        // Shows a StationPop and clicks one of its buttons; each button is expected to call the
        // matching listener method.
        fun station(id: Int) = StationPop(a, object : StationListener {
            override fun del() { calls += "del" }
            override fun edit() { calls += "edit" }
        }).also { XPopup.Builder(a).asCustom(it).show() }.findViewById<View>(id).performClick()
        station(R.id.ib_edit)
        station(R.id.ib_del)
        // Each callback fired once, in click order.
        assertEquals(listOf("京杭运河", "edit", "del"), calls)
    }

    /** GlideUtils shows a picture file, shake focuses and animates, RxPermissionsUtil's granted / denied paths. */
    @Test
    fun utilities() {
        val a = search()
        // An 8x8 PNG written to the cache directory gives GlideUtils a real local file to load.
        val f = File(a.cacheDir, "p.png")
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val iv = ImageView(a).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        GlideUtils.load(a, iv, f.absolutePath)
        until("picture") { iv.drawable != null }
        // shake is expected to both request focus and start an animation on the field.
        a.edt_query.shake()
        assertTrue(a.edt_query.isFocused)
        assertNotNull(a.edt_query.animation)
        var r = ""
        // Answers the latest permission request as denied, passing its request code and
        // permissions back through the activity's onRequestPermissionsResult.
        fun deny() = shadowOf(a).lastRequestedPermission.let { a.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PERMISSION_DENIED)) }
        RxPermissionsUtil.requestPermission(a, arrayOf(READ_EXTERNAL_STORAGE), { r = "granted" }, { r = "denied" })
        deny()
        assertEquals("denied", r)
        // With no denial callback given, a denial shows a fixed toast instead.
        RxPermissionsUtil.requestPermission(a, arrayOf(READ_EXTERNAL_STORAGE)) { r = "granted" }
        deny()
        assertEquals("无法打开图片资源库, 请先授予权限", toast())
        // Once the application holds the permission, the callback runs at once, with no answer fed
        // back.
        shadowOf(a.application).grantPermissions(READ_EXTERNAL_STORAGE)
        RxPermissionsUtil.requestPermission(a, arrayOf(READ_EXTERNAL_STORAGE)) { r = "granted" }
        assertEquals("granted", r)
    }
}
