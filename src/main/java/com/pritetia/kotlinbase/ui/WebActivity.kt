/*
 * Shows a web page inside the container view using AgentWeb, with the address and header text
 * taken from the "url" and "title" intent extras. All setup happens in initEventAndData, and the
 * AgentWeb instance is kept in mAgentWeb once loading has started.
 */
package com.pritetia.kotlinbase.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    var mAgentWeb: AgentWeb? = null

    override fun getLayout(): Int = R.layout.activity_web

    override fun initEventAndData() {
        val url: String? = intent.getStringExtra("url")
        val pageTitle = intent.getStringExtra("title")

        title!!.visibility = View.VISIBLE
        title!!.text = pageTitle

        // The page starts loading at once, because go(url) is chained after ready(); the url extra
        // is passed on as read, even when it is null.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                container,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用  
            .interceptUnkownUrl() //拦截找不到相关页面的Url
            .createAgentWeb()
            .ready()
            .go(url)
    }

}
