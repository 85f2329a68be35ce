package com.pritetia.kotlinbase

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Before
import org.robolectric.shadows.ShadowDialog

/** Helpers for the gate screens' tests: a logged-in user, spinner picks, dialogs, list rows. */
abstract class GateUiTest : AppTest() {
    @Before
    fun loggedIn() = login()

    fun <T : View> Activity.v(id: Int): T = findViewById(id)
    fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    fun PowerSpinnerView.items(): List<*> = getSpinnerAdapter<CharSequence>().let { a ->
        a.javaClass.getDeclaredField("spinnerItems").apply { isAccessible = true }.get(a) as List<*>
    }

    /** Index of the item shown as [name], once the spinner holds it. */
    fun PowerSpinnerView.await(name: String): Int {
        val i = { items().indexOfFirst { it.toString() == name } }
        until(name) { i() >= 0 }
        return i()
    }

    fun PowerSpinnerView.pick(name: String) { selectItemByIndex(await(name)); idle() }

    fun click(v: View) { v.performClick(); idle() }

    fun dialogView(tag: String): View = ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag(tag)
}
