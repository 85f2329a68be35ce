/*
 * Runs the app's first launch under Robolectric with native graphics on a fixed 360x640 dp screen.
 * FirstActivity shows its statement dialog, and agreeing moves on to LoginActivity. Each screen is
 * drawn into a PNG, in the folder named by the start.pictures system property, else
 * target/start-pictures.
 */
package com.pritetia.kotlinbase

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pritetia.kotlinbase.ui.FirstActivity
import com.pritetia.kotlinbase.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: Robolectric hosts the app from its launcher, FirstActivity, with the real Application,
 * against the server replacement; each screen reached is saved as a PNG in target/start-pictures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartExample : AppTest() {
    private val dir = File(System.getProperty("start.pictures", "target/start-pictures")).apply { mkdirs() }

    /**
     * Draws the activity's window, then any showing dialog centred over it, because a dialog has
     * its own window outside the activity's view tree.
     */
    private fun picture(a: Activity, name: String) {
        val root = a.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d: View ->
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
        }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        picture(first, "1-first-statement")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()
        // After 3.1 seconds of idling, FirstActivity is expected to have started LoginActivity.
        idle(3100)
        val next = shadowOf(first).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The login screen is built from the very intent FirstActivity started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        picture(login, "2-login")
        println("Start pictures: ${dir.absolutePath}")
    }
}
