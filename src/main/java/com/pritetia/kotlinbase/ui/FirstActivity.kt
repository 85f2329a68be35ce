/*
 * Splash screen that shows a one-time statement popup on first launch, then, after a fixed pause,
 * opens the login screen and closes itself. The first-use flag stored in SPUtils decides whether
 * the popup appears, and both paths end in skipTo.
 */
package com.pritetia.kotlinbase.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.myview.StatementPopup
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.widgets.router.Router
import kotlinx.coroutines.delay

class FirstActivity : AppCompatActivity() {

    /**
     * Pause in milliseconds before leaving the splash screen.
     */
    private val DELAY_TIME: Long = 3000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)

        showStatement()

    }

    fun skipTo() {
        // Cancelled when this screen is destroyed.
        val scope = RxHttpScope(this)

        scope.launch {
            delay(DELAY_TIME)
            Router.newIntent(this@FirstActivity).to(LoginActivity::class.java).launch()
            finish()
        }
    }

    private fun showStatement() {
        // Defaults to true, so a fresh install with no stored flag shows the popup.
        val isFirstUse = SPUtils.getInstance().getBoolean("isFirstUse", true)
        if (isFirstUse) {
            // The popup can't be closed by tapping outside it or by pressing back. The only way on
            // is the statement's callback, which clears the flag before leaving.
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(StatementPopup(this) {
                    SPUtils.getInstance().put("isFirstUse", false)
                    skipTo()
                })
                .show()
        }else{
            skipTo()
        }

    }
}
