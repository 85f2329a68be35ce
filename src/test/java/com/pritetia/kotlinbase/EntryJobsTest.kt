/*
 * Drives the entry screens under Robolectric against the local GateServer: FirstActivity's
 * first-use statement, LoginActivity's checks and Back exit, MainActivity's four tabs and the
 * menus on pages 2 and 3, and WebActivity's extras. signIn and mainAt share the setup: a real
 * login through the server stores the token, name and roles are put into settings directly, then
 * MainActivity is built and moved to a page. Results are read from settings, started intents,
 * dialogs and toasts.
 */
package com.pritetia.kotlinbase

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.pritetia.kotlinbase.fragment.*
import com.pritetia.kotlinbase.ui.*
import com.pritetia.kotlinbase.util.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class EntryJobsTest : AppTest() {
    /**
     * A getter, so each use reaches SPUtils' shared instance, which AppTest clears before every
     * test.
     */
    private val sp get() = SPUtils.getInstance()

    /** Logs admin in at the server as the app would and stores the token, name and roles. */
    private fun signIn() {
        login()
        // Set directly so the Mine page has known values to show.
        sp.put(USERNAME, "管理员"); sp.put(USERROLE, "管理员,操作员")
    }

    /** MainActivity on page [page]; returns it and that page's fragment view. */
    private fun mainAt(page: Int): Pair<MainActivity, View> {
        signIn()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<ViewPager>(R.id.view_pager).currentItem = page
        idle()
        // The page's fragment is matched by simple class name, Tab0Fragment to Tab3Fragment, so
        // renaming a tab class breaks this lookup.
        return a to a.supportFragmentManager.fragments.first { it.javaClass.simpleName == "Tab${page}Fragment" }.requireView()
    }

    /** statement on first use, its links, Agree → LoginActivity after 3 s, later launch skips it, Decline exits. */
    @Test
    fun firstLaunch() {
        sp.put("isFirstUse", true)
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        val tv = d.findViewById<TextView>(R.id.tv_xieyi)
        // The statement holds two clickable spans in order; each must open WebActivity with its
        // own title.
        for ((i, t) in listOf("服务协议", "隐私政策").withIndex()) {
            (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)[i].onClick(tv)
            val web = shadowOf(first).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(t, web.getStringExtra("title"))
        }
        // Agreeing clears isFirstUse at once, but LoginActivity starts only after about 3 s:
        // nothing at 2.9 s, started by 3.1 s.
        d.findViewById<View>(R.id.btn_agree).performClick()
        assertFalse(sp.getBoolean("isFirstUse", true))
        idle(2900)
        assertNull(nextStarted(first))
        idle(200)
        assertEquals(LoginActivity::class.java.name, nextStarted(first))
        // With isFirstUse false no newer dialog appears, since the latest is still the old one,
        // yet the same delay leads to LoginActivity.
        val again = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        assertSame(d, ShadowDialog.getLatestDialog())
        idle(3100)
        assertEquals(LoginActivity::class.java.name, nextStarted(again))

        // Declining with LoginActivity also open finishes both activities, not only FirstActivity.
        sp.put("isFirstUse", true)
        val other = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val third = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancle).performClick()
        assertTrue(other.isFinishing && third.isFinishing)
    }

    /** blank fields and a wrong password stay; a good login stores the session and opens MainActivity; Back twice exits. */
    @Test
    fun logIn() {
        sp.remove(TOKEN)
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val user = a.findViewById<EditText>(R.id.edt_user)
        val pwd = a.findViewById<EditText>(R.id.edt_pwd)
        val go = { u: String, p: String -> user.setText(u); pwd.setText(p); a.findViewById<View>(R.id.btn_login).performClick(); idle() }
        // A password of one space counts as blank and sets the password field's error.
        go("admin", " ")
        assertEquals("请填写密码", pwd.error)
        // An empty user sets the user field's error; after the 300 ms wait there is still no
        // toast, so neither blank attempt produced one.
        go("", "Admin123")
        assertEquals("请填写账户", user.error)
        Thread.sleep(300); idle()
        assertNull(toast())
        // The server turns the wrong password down; the screen stays open and starts nothing.
        go("admin", "Wrong123")
        until { toast() == "用户名或密码错误" }
        assertFalse(a.isFinishing)
        assertNull(nextStarted(a))
        go("admin", "Admin123")
        until("main") { a.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(a))
        // The name and roles checked next come from the login answer, since AppTest cleared the
        // settings before this test.
        assertTrue(sp.getString(TOKEN).length > 8)
        assertEquals("管理员", sp.getString(USERNAME))
        assertEquals("管理员,操作员", sp.getString(USERROLE))

        // With a token stored, a new LoginActivity finishes during setup and forwards straight to
        // MainActivity.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted(again))

        sp.remove(TOKEN)
        val b = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The first Back only toasts a hint; a second Back right after finishes the activity.
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        b.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals("再按一次退出程序", toast())
        assertFalse(b.isFinishing)
        b.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(b.isFinishing)
    }

    /** four tab fragments under their labels; tapping a label shows its page. */
    @Test
    fun mainTabs() {
        // Each tab label sits in the bar in page order; clicking it must move the pager and leave
        // exactly one resumed fragment, of that page's class.
        val (a, _) = mainAt(0)
        val pager = a.findViewById<ViewPager>(R.id.view_pager)
        val bar = a.findViewById<LinearLayout>(R.id.tab_bar)
        val kinds = listOf(Tab0Fragment::class, Tab1Fragment::class, Tab2Fragment::class, Tab3Fragment::class)
        assertEquals(4, pager.adapter!!.count)
        for (i in 0..3) {
            assertEquals(listOf("闸口数据", "闸口控制", "数据管理", "我的")[i], (bar.getChildAt(i) as TextView).text)
            bar.getChildAt(i).performClick(); idle()
            assertEquals(i, pager.currentItem)
            assertTrue(kinds[i].isInstance(a.supportFragmentManager.fragments.single { it.isResumed }))
        }
    }

    /** the data-management rows open their screens, the sensor row with tab=2. */
    @Test
    fun dataMenu() {
        val (a, v) = mainAt(2)
        // Clicks a row, runs the looper and takes the next intent the activity started, or null if
        // none.
        val open = { id: Int -> v.findViewById<View>(id).performClick(); idle(); shadowOf(a).nextStartedActivity }
        assertEquals(WriteDataActivity::class.java.name, open(R.id.rl_write_data).component!!.className)
        // Both this row and the history row open HistoryActivity; only the sensor row adds tab=2.
        val sensor = open(R.id.rl_edit_sensor)
        assertEquals(HistoryActivity::class.java.name, sensor.component!!.className)
        assertEquals(2, sensor.getIntExtra("tab", 0))
        val hist = open(R.id.rl_history)
        assertEquals(HistoryActivity::class.java.name, hist.component!!.className)
        assertFalse(hist.hasExtra("tab"))
        assertEquals(MonitorActivity::class.java.name, open(R.id.rl_monitor).component!!.className)
    }

    /** Mine shows name and roles, rows open their screens, logout cancel keeps and confirm clears the token. */
    @Test
    fun mine() {
        val (a, v) = mainAt(3)
        val token = sp.getString(TOKEN)
        assertEquals("管理员", v.findViewById<TextView>(R.id.tv_username).text)
        assertEquals("管理员,操作员", v.findViewById<TextView>(R.id.tv_userrole).text)
        val open = { id: Int -> v.findViewById<View>(id).performClick(); idle(); shadowOf(a).nextStartedActivity }
        assertEquals(MessageActivity::class.java.name, open(R.id.rl_message).component!!.className)
        assertEquals(SuggestActivity::class.java.name, open(R.id.rl_help).component!!.className)
        assertEquals(SettingActivity::class.java.name, open(R.id.rl_settings).component!!.className)
        val web = open(R.id.rl_privacy)
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("隐私政策", web.getStringExtra("title"))
        open(R.id.btn_logout)
        // Logout asks first: cancelling the dialog leaves the saved token as it was.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick(); idle()
        assertEquals(token, sp.getString(TOKEN))
        // Tapping logout itself starts no activity; only confirming does.
        assertNull(open(R.id.btn_logout))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick(); idle()
        // Confirming stores an empty token and sends the user to LoginActivity.
        assertEquals("", sp.getString(TOKEN))
        assertEquals(LoginActivity::class.java.name, nextStarted(a))
    }

    /** WebActivity shows the "title" extra and loads the "url" extra. */
    @Test
    fun webPage() {
        val url = "http://127.0.0.1:9/help.html"
        val i = Intent().putExtra("url", url).putExtra("title", "帮助中心")
        val a = Robolectric.buildActivity(WebActivity::class.java, i).setup().get()
        assertEquals("帮助中心", a.title!!.text)
        // Robolectric's WebView records the URL handed to it without fetching, so only that URL is
        // compared.
        assertEquals(url, shadowOf(a.mAgentWeb!!.webView).lastLoadedUrl)
    }
}
