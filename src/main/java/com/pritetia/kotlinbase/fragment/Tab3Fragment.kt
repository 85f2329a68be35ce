/*
 * A profile tab fragment that shows the stored user name and role and routes each row tap to
 * another activity through Router. The logout button opens a LogoutPop dialog through XPopup
 * instead of signing out directly. The privacy row opens WebActivity with a fixed page address and
 * title passed as extras.
 */
package com.pritetia.kotlinbase.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.myview.LogoutPop
import com.pritetia.kotlinbase.ui.MessageActivity
import com.pritetia.kotlinbase.ui.SettingActivity
import com.pritetia.kotlinbase.ui.SuggestActivity
import com.pritetia.kotlinbase.ui.WebActivity
import com.pritetia.kotlinbase.util.USERNAME
import com.pritetia.kotlinbase.util.USERROLE
import com.pritetia.kotlinbase.widgets.router.Router

class Tab3Fragment : BaseFragment<Any>() {
    override fun getLayoutId() = R.layout.tab3_fragment

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        title?.setText(resources.getText(R.string.tab3))
        back?.visibility = View.GONE
        // Name and role are read from the default SPUtils store under the USERNAME and USERROLE
        // keys, and a missing key gives SPUtils's default empty string.
        requireView().findViewById<TextView>(R.id.tv_username).text = SPUtils.getInstance().getString(USERNAME)
        requireView().findViewById<TextView>(R.id.tv_userrole).text = SPUtils.getInstance().getString(USERROLE)
    }


    @OnClick(R.id.rl_message)
    fun message() {
        Router.newIntent(mActivity)
            .to(MessageActivity::class.java)
            .launch()
    }


    @OnClick(R.id.rl_help)
    fun help() {
        Router.newIntent(mActivity)
            .to(SuggestActivity::class.java)
            .launch()
    }


    @OnClick(R.id.rl_settings)
    fun settings() {
        Router.newIntent(mActivity)
            .to(SettingActivity::class.java)
            .launch()
    }

    @OnClick(R.id.btn_logout)
    fun logout(){
        // mActivity is forced non-null here, so this handler relies on the fragment being attached
        // to its activity when the button is tapped.
        XPopup.Builder(mActivity).asCustom(LogoutPop(mActivity!!))
            .show()
    }

    @OnClick(R.id.rl_privacy)
    fun privacy(){
        // WebActivity receives the page address under "url" and the heading under "title".
        Router.newIntent(mActivity)
            .putString("url","https://www.privacy-site.example/app-privacy-details.html")
            .putString("title","隐私政策")
            .to(WebActivity::class.java)
            .launch()
    }


}
