/*
 * Consent dialog for the service agreement and privacy policy. Two clickable blue spans each open
 * WebActivity with a url and a title. Agree runs the supplied callback and then closes the dialog.
 * Cancel closes the dialog, calls App.exitApp and moves the task to the background.
 */
package com.pritetia.kotlinbase.myview

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.App
import com.pritetia.kotlinbase.ui.WebActivity
import com.pritetia.kotlinbase.widgets.router.Router

class StatementPopup(context: Activity, onsuccess: () -> Unit) : CenterPopupView(context) {
    private val mContext: Activity = context
    /**
     * Runs only from the agree button, before the dialog is dismissed.
     */
    private var callback = onsuccess
    private var title: String? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_statement
    }

    override fun onCreate() {
        super.onCreate()
        // SpanUtils applies setClickSpan to the segment appended just before it, so each link
        // covers only its bracketed title and not the plain joining text.
        SpanUtils.with(findViewById<TextView>(R.id.tv_xieyi))
            .append("查看完整版")
            .append("《服务协议》").setClickSpan(resources.getColor(R.color.app_blue), false) {
                Router.newIntent(mContext)
                    .putString("url", "https://www.agreements.example/user-agreement.html")
                    .putString("title", "服务协议")
                    .to(WebActivity::class.java)
                    .launch()
            }
            .append("及")
            .append("《隐私政策》").setClickSpan(resources.getColor(R.color.app_blue), false) {
                Router.newIntent(mContext)
                    .putString("url", "https://www.agreements.example/appzk-privacy-details.html")
                    .putString("title", "隐私政策")
                    .to(WebActivity::class.java)
                    .launch()
            }
            .create()
        findViewById<Button>(R.id.btn_cancle).setOnClickListener {
            dismiss()
            App.exitApp()
            (mContext as Activity).moveTaskToBack(true)
        }
        findViewById<Button>(R.id.btn_agree).setOnClickListener {
            callback()
            dismiss()
        }
    }
}
