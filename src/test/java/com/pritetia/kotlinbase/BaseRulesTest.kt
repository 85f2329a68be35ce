/*
 * Checks shared rules one at a time: MyUtils, DateUtils and JsonUtil directly, then the login
 * parser, RxHttpScope, SpiUtils and BaseRecyclerAdapter. AppTest's per-test setup clears settings
 * and points them at the local GateServer, which the refusal test reaches through MessageActivity;
 * view tests build a bare Robolectric Activity and drive the main looper with idle and until.
 */
package com.pritetia.kotlinbase

import android.app.Activity
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonSyntaxException
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.adapter.SmartViewHolder
import com.pritetia.kotlinbase.event.LoginBean
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.ui.LoginResponseParser
import com.pritetia.kotlinbase.ui.MessageActivity
import com.pritetia.kotlinbase.util.*
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.skydoves.powerspinner.PowerSpinnerView
import kotlinx.coroutines.delay
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class BaseRulesTest : AppTest() {
    /** checkPassword: 6..16 ASCII letters/digits with a digit, a lower and an upper letter. */
    @Test
    fun checkPassword() {
        // Both length bounds pass, 6 and 16 characters, each with a digit and both letter cases.
        listOf("Abc123", "Abcdefgh12345678").forEach { assertTrue(it, MyUtils.checkPassword(it)) }
        // Each fails one rule: 5 and 17 characters, no upper-case letter, no lower-case letter, no
        // digit, a non-ASCII digit U+0663, and a space.
        listOf("Abc12", "Abcdefgh123456789", "abc123", "ABC123", "Abcdef", "Abcde\u0663", "Abc 123")
            .forEach { assertFalse(it, MyUtils.checkPassword(it)) }
    }

    /** getWaterTypeName: known codes and the fallback. */
    @Test
    fun waterTypeName() {
        // Codes match case-sensitively: an upper-case code falls back just like an empty one.
        mapOf("lake" to "湖泊", "river" to "河流", "harbor" to "港", "canal" to "渠", "outlet" to "排口",
            "site" to "站点", "gate" to "闸口", "LAKE" to "未知水体", "" to "未知水体")
            .forEach { (c, n) -> assertEquals(n, MyUtils.getWaterTypeName(c)) }
    }

    /** DateUtils.add across month/year ends and backwards; dateOnly keeps the date. */
    @Test
    fun dates() {
        assertEquals("2024-02-01", DateUtils.add("2024-01-31", 1))
        assertEquals("2024-01-01", DateUtils.add("2023-12-31", 1))
        // Stepping back from the first of March in a leap year lands on the leap day.
        assertEquals("2024-02-29", DateUtils.add("2024-03-01", -1))
        assertEquals("2023-12-02", DateUtils.add("2024-01-01", -30))
        assertEquals("2024-05-06", DateUtils.dateOnly("2024-05-06"))
    }

    /** JsonUtil: bad JSON gives null from jsonToList/jsonToMap, an absent key null, jsonToBean throws. */
    @Test
    fun jsonFailures() {
        assertNull(JsonUtil.jsonToList("{bad"))
        assertNull(JsonUtil.jsonToMap("[1"))
        assertNull(JsonUtil.getJsonValue("{\"a\":\"x\"}", "b"))
        assertEquals("x", JsonUtil.getJsonValue("{\"a\":\"x\"}", "a"))
        // Unlike the other helpers, jsonToBean lets Gson's JsonSyntaxException reach the caller.
        assertThrows(JsonSyntaxException::class.java) { JsonUtil.jsonToBean("{bad", LoginBean::class.java) }
    }

    /** The parser throws "HTTP <code>" for a refusal without msg; RxHttpScope toasts a refusal, finishes the refresh, and dies with its owner. */
    @Test
    fun refusals() {
        // A hand-built 500 response whose body has a code but no msg, so the parser must fall back
        // to the status code.
        val r = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1)
            .code(500).message("").body("{\"code\":500}".toResponseBody()).build()
        assertEquals("HTTP 500", assertThrows(IllegalStateException::class.java) { LoginResponseParser().onParse(r) }.message)

        // A token the server refuses: MessageActivity's load during setup fails and shows the
        // first toast.
        SPUtils.getInstance().put(TOKEN, "stale")
        val c = Robolectric.buildActivity(MessageActivity::class.java).setup()
        until { ShadowToast.shownToastCount() == 1 }
        val layout = c.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // A pull refresh repeats the request; its refusal shows a second toast with the expected
        // text.
        layout.autoRefresh()
        until { ShadowToast.shownToastCount() == 2 }
        assertEquals("登录已过期,请重新登录", toast())
        // Two seconds of looper time later the layout must be idle again, so the refusal also ends
        // the refresh.
        idle(2000)
        assertEquals(RefreshState.None, layout.state)

        var ran = false
        // This coroutine would set ran after 500 ms; destroying its owner first cancels it, so a
        // further second leaves ran false.
        RxHttpScope(c.get()).launch { delay(500); ran = true }
        c.destroy()
        idle(1000)
        assertFalse(ran)
    }

    /** SpiUtils: empty text, select 1 picks and notifies, 0 or -1 shows the hint until a pick notifies. */
    @Test
    fun spinnerPreselection() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val s = PowerSpinnerView(a)
        val got = mutableListOf<Pair<Int, String>>()
        // An empty list with select 1 shows the empty text and calls nothing, since got later
        // holds one entry.
        SpiUtils.setSpi(s, listOf<String>(), 1, empty = "暂无数据") { i, t -> got += i to t }
        assertEquals("暂无数据", s.text.toString())
        SpiUtils.setSpi(s, listOf("太湖", "梁溪河"), 1) { i, t -> got += i to t }
        assertEquals("太湖", s.text.toString())
        assertEquals(listOf(0 to "太湖"), got)
        // select 0 behaves like -1: no pick, blank text, the given hint and no new call.
        SpiUtils.setSpi(s, listOf("上游", "下游"), 0, hint = "请选择") { i, t -> got += i to t }
        assertEquals("", s.text.toString())
        assertEquals("请选择", s.hint)
        assertEquals(-1, s.selectedIndex)
        assertEquals(1, got.size)
        s.selectItemByIndex(1)
        assertEquals(1 to "下游", got.last())
    }

    /** BaseRecyclerAdapter: refresh replaces the rows; a tap on row N reports position N. */
    @Test
    fun recyclerAdapter() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without a layout manager the RecyclerView lays out no rows, so texts would find none.
        val rv = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a) }
        a.setContentView(rv)
        val adapter = object : BaseRecyclerAdapter<String>(listOf("a"), R.layout.item_message) {
            override fun onBindViewHolder(holder: SmartViewHolder, model: String, position: Int) { holder.text(R.id.tv_desc, model) }
        }
        var clicked = -1
        adapter.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, p, _ -> clicked = p })
        rv.adapter = adapter
        assertEquals(listOf("a"), rv.texts(R.id.tv_desc))
        adapter.refresh(listOf("太湖", "京杭运河", "梁溪河"))
        assertEquals(listOf("太湖", "京杭运河", "梁溪河"), rv.texts(R.id.tv_desc))
        rv.getChildAt(2).performClick()
        assertEquals(2, clicked)
    }
}
