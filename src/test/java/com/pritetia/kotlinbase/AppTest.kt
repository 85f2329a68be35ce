package com.pritetia.kotlinbase

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.pritetia.kotlinbase.util.BASE_URL
import com.pritetia.kotlinbase.util.TOKEN
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.GateServer
import java.time.Duration

/** Runs under Robolectric against a server replacement started on a free port of this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: GateServer

        @BeforeClass @JvmStatic
        fun startServer() { server = GateServer.start(0) }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** SPUtils keeps one instance across tests: each test starts from a fresh install's settings. */
    @Before
    fun pointAtServer() {
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put(BASE_URL, "http://127.0.0.1:${server.port()}/")
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun until(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Runs the main looper's due tasks, after moving its clock on by [ms]. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The list's rows, all of them laid out. */
    fun RecyclerView.rows(): List<View> {
        idle()
        measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(99999, EXACTLY))
        layout(0, 0, 1000, 99999)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Texts of TextView [id] in every row. */
    fun RecyclerView.texts(id: Int) = rows().map { it.findViewById<TextView>(id).text.toString() }

    /** ToastUtils' toasts carry their text in a view. */
    private fun Toast.message() = view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun toast() = ShadowToast.getLatestToast()?.message()

    /** Logs in through the server as admin and stores the token as LoginActivity does. */
    fun login() {
        val body = """{"username":"admin","password":"Admin123"}""".toRequestBody("application/json".toMediaType())
        val r = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${server.port()}/login").post(body).build()).execute()
        SPUtils.getInstance().put(TOKEN, JsonParser.parseString(r.body!!.string()).asJsonObject["data"].asJsonObject["jwtToken"].asString)
    }

    /** Texts of the toasts shown so far in this test. */
    fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.message() }

    fun untilToast(vararg texts: String) = texts.forEach { t -> until("toast $t") { t in toasts() } }

    fun nextStarted(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
}
