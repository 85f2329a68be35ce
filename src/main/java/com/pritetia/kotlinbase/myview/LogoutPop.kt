/*
 * Centered sign-out confirmation dialog. Confirm removes the stored TOKEN from SPUtils, closes the
 * dialog and opens LoginActivity, while cancel only closes it. Each dismissal, whichever way it
 * happens, posts an AddMakerEvent on the default EventBus.
 */
package com.pritetia.kotlinbase.myview

import android.app.Activity
import android.widget.Button
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.event.AddMakerEvent
import com.pritetia.kotlinbase.ui.LoginActivity
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.TOKEN
import com.pritetia.kotlinbase.widgets.router.Router
import org.greenrobot.eventbus.EventBus

class LogoutPop(context: Activity) : CenterPopupView(context) {
    private var mContext: Activity = context
    override fun getImplLayoutId(): Int {
        return R.layout.pop_logout
    }

    override fun getMaxHeight(): Int {
        // Caps the dialog at 85% of the window height; for example, a 2000 px window gives at most
        // 1700 px.
        return (XPopupUtils.getWindowHeight(context) * .85f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            SPUtils.getInstance().remove(TOKEN)
            // Logs only whether MyUtils.token still holds a value, shown as ***, and not the token
            // itself.
            LogUtils.e("Token=" + if (MyUtils.token.isNullOrEmpty()) "" else "***")
            dismiss()
            Router.newIntent(mContext).to(LoginActivity::class.java).launch()
        }
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Posts on both cancel and confirm, since both paths end in dismiss.
     */
    override fun onDismiss() {
        EventBus.getDefault().post(AddMakerEvent())
    }
}
