/*
 * Login screen that skips straight to MainActivity when MyUtils.token is neither "0" nor empty.
 * Otherwise the button handler checks both fields and posts them as JSON to /login inside
 * RxHttpScope. On a parsed LoginBean it saves the token, the name and the joined role names
 * through SPUtils, then opens MainActivity and finishes. The Back key must be pressed twice within
 * 2000 ms to exit the app.
 */
package com.pritetia.kotlinbase.ui

import android.view.KeyEvent
import butterknife.OnClick
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.App
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.TOKEN
import com.pritetia.kotlinbase.util.USERNAME
import com.pritetia.kotlinbase.util.USERROLE
import com.pritetia.kotlinbase.widgets.router.Router
import kotlinx.android.synthetic.main.activity_login.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * 登录
 */
class LoginActivity : BaseActivity() {

    override fun initEventAndData() {

        // Both "0" and the empty string count as logged out.
        if (MyUtils.token!="0"&&MyUtils.token!="") {
        Router.newIntent(this)
            .to(MainActivity::class.java)
            .launch()

            // Finishing removes the login screen from the back stack, so Back in MainActivity does
            // not return here.
            this.finish()
        }
    }

    @OnClick(R.id.btn_login)
    fun login() {
        val usr = edt_user.text.toString()
        val pwd = edt_pwd.text.toString()
        // isBlank treats whitespace-only input as empty; the error and focus go to the first empty
        // field, and no request is sent.
        if (usr.isBlank()) {
            edt_user.requestFocus()
            edt_user.error = "请填写账户"
            return
        }

        if (pwd.isBlank()) {
            edt_pwd.requestFocus()
            edt_pwd.error = "请填写密码"
            return
        }

        // If await throws, none of the following lines run, so nothing is stored and no navigation
        // happens.
        RxHttpScope().launch {
            val bean =
                RxHttp.postJson("/login")
                    .setAssemblyEnabled(false)
                    .add("username", usr)
                    .add("password", pwd)
                    .toParser(LoginResponseParser())
                    .await()

            SPUtils.getInstance().put(TOKEN, bean.jwtToken)
            SPUtils.getInstance().put(USERNAME, bean.name)

            // Roles with nameZh "A" and "B" build "A,B,", and removeSuffix stores "A,B"; an empty
            // roles list stores "".
            var roleNames=""
            for (role in bean.roles){
                roleNames+= role.nameZh+","
            }
            SPUtils.getInstance().put(USERROLE,roleNames.removeSuffix(","))



            Router.newIntent(this@LoginActivity)
                .to(MainActivity::class.java)
                .launch()

            this@LoginActivity.finish()
        }

    }

    /**
     * Starting at 0 means the first Back press always shows the toast, since the current time is
     * far past 2000 ms.
     */
    private var exitTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // For example, presses at t=5000 and t=6500 exit, because 1500 ≤ 2000; at t=5000 and
            // t=7500 the second press only re-arms the timer.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                finish()
                App.exitApp()
            }
            // Returning true consumes the Back key, so the default handling does not close the
            // activity.
            return true

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayout() = R.layout.activity_login

}
