/*
 * Shows two history lists, manual entries and sensor readings, as pages of a ViewPager with a
 * MagicIndicator title bar above it. initEventAndData builds the pager and its fragments first,
 * then the indicator that is bound to it. Last, it picks the starting page from the "tab" intent
 * extra.
 */
package com.pritetia.kotlinbase.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BottomViewPagerAdapter
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.fragment.DeviceHistoryFragment
import com.pritetia.kotlinbase.fragment.WriteHistoryFragment
import kotlinx.android.synthetic.main.activity_history.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HistoryActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_history
    }

    /**
     * The order of these titles must match the order in which setupViewPager adds the fragments,
     * since title index i selects page i.
     */
    val CHANNELS =
        arrayOf("手工录入历史", "传感器历史")

    override fun initEventAndData() {
        title?.text = "历史数据"

        initMagicIndicator3()

        // Only tab 2 switches to the second page (index 1). A missing extra defaults to 1, and any
        // other value leaves the first page showing.
        if (intent.getIntExtra("tab", 1) == 2) {
            view_pager.setCurrentItem(1, true)
        }
    }

    private fun initMagicIndicator3() {
        // Runs first so that view_pager already has its adapter when ViewPagerHelper.bind attaches
        // the indicator below.
        setupViewPager()

        val magicIndicator = findViewById<View>(R.id.magic_indicator3) as MagicIndicator
        magicIndicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return CHANNELS.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.app_blue)
                colorTransitionPagerTitleView.text = CHANNELS[index]

                // Tapping a title pages the pager directly. The reverse direction, where swiping a
                // page moves the highlight, comes from the bind call at the end.
                colorTransitionPagerTitleView.setOnClickListener { view_pager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The underline is as wide as the title text rather than the whole tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.app_blue))
                return indicator
            }
        }



        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, view_pager)
    }

    private fun setupViewPager() {
        val adapter = BottomViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(WriteHistoryFragment())
        adapter.addFragment(DeviceHistoryFragment())

        view_pager.adapter = adapter
    }
}
