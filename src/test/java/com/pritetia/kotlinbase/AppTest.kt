package com.pritetia.kotlinbase

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.pritetia.kotlinbase.util.BASE_URL
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.GateServer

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

    @Before
    fun pointAtServer() {
        SPUtils.getInstance().put(BASE_URL, "http://127.0.0.1:${server.port()}/")
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun until(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun untilToast(text: String) = until("toast $text") { toast() == text }

    fun nextStarted(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
}
