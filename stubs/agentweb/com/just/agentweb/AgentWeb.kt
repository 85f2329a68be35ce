// Stand-in for the AgentWeb library (not served by any registry): its builder chain sets up a WebView
// filling the given parent; the given error layout replaces it when the main frame fails to load.
package com.just.agentweb

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AgentWeb private constructor(private val activity: Activity) {
    enum class SecurityType { STRICT_CHECK }

    private lateinit var parent: ViewGroup
    private var params: ViewGroup.LayoutParams? = null
    private var errorLayout = 0
    var errorClickId = -1; private set
    var defaultIndicator = false; private set
    var securityType: SecurityType? = null; private set
    var openOtherPageWays: DefaultWebClient.OpenOtherPageWays? = null; private set
    var interceptUnknownUrl = false; private set
    lateinit var webView: WebView; private set
    /** The inflated error layout, once the main frame has failed. */
    var errorView: View? = null; private set

    fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams) =
        apply { this.parent = parent; this.params = params }
    fun useDefaultIndicator() = apply { defaultIndicator = true }
    fun setMainFrameErrorView(layoutRes: Int, clickId: Int) = apply { errorLayout = layoutRes; errorClickId = clickId }
    fun setSecurityType(type: SecurityType) = apply { securityType = type }
    fun setOpenOtherPageWays(ways: DefaultWebClient.OpenOtherPageWays) = apply { openOtherPageWays = ways }
    fun interceptUnkownUrl() = apply { interceptUnknownUrl = true }

    fun createAgentWeb() = apply {
        webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) showError()
            }
        }
        parent.addView(webView, params)
    }

    fun ready() = this

    fun go(url: String?) = apply { webView.loadUrl(url) }

    private fun showError() {
        if (errorView == null && errorLayout != 0)
            errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false)
                .also { parent.addView(it, parent.indexOfChild(webView), webView.layoutParams) }
        errorView?.visibility = View.VISIBLE
        webView.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = AgentWeb(activity)
    }
}

/** Holds the setting for how links to other apps are opened. */
object DefaultWebClient {
    enum class OpenOtherPageWays { ASK }
}
