/*
 * A tab fragment whose rows each open another screen through Router. At view setup it sets the
 * title from the tab2 string and hides the back button.
 */
package com.pritetia.kotlinbase.fragment

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.ui.HistoryActivity
import com.pritetia.kotlinbase.ui.MonitorActivity
import com.pritetia.kotlinbase.ui.WriteDataActivity
import com.pritetia.kotlinbase.widgets.router.Router

class Tab2Fragment : BaseFragment<String>() {
    override fun getLayoutId() = R.layout.tab2_fragment

    /**
     * title and back are nullable, so the safe calls simply skip either one when it is absent.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        title?.setText(resources.getText(R.string.tab2))
        back?.visibility = View.GONE
    }


    @OnClick(R.id.rl_write_data)
    fun writeData() {
        Router.newIntent(mActivity)
            .to(WriteDataActivity::class.java)
            .launch()
    }


    /**
     * Opens the same HistoryActivity as history(), but adds an int extra "tab" set to 2 to the
     * intent.
     */
    @OnClick(R.id.rl_edit_sensor)
    fun editSensor() {
        Router.newIntent(mActivity)
            .putInt("tab",2)
            .to(HistoryActivity::class.java)
            .launch()
    }

    @OnClick(R.id.rl_history)
    fun history() {
        Router.newIntent(mActivity)
            .to(HistoryActivity::class.java)
            .launch()
    }


    @OnClick(R.id.rl_monitor)
    fun video() {
        Router.newIntent(mActivity)
            .to(MonitorActivity::class.java)
            .launch()
    }


}
