package com.pritetia.kotlinbase.ui

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BottomViewPagerAdapter
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.fragment.Tab0Fragment
import com.pritetia.kotlinbase.fragment.Tab1Fragment
import com.pritetia.kotlinbase.fragment.Tab2Fragment
import com.pritetia.kotlinbase.fragment.Tab3Fragment

/**
 * Main screen: the four tab pages in a pager, with a tab bar of labels below; a tap on a label
 * shows its page, and the current page's label is blue.
 */
class MainActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_main

    override fun initEventAndData() {
        // Each page has its own title bar.
        (back!!.parent as View).visibility = View.GONE
        val pager = findViewById<ViewPager>(R.id.view_pager)
        val adapter = BottomViewPagerAdapter(supportFragmentManager)
        listOf(Tab0Fragment(), Tab1Fragment(), Tab2Fragment(), Tab3Fragment()).forEach { adapter.addFragment(it) }
        pager.adapter = adapter
        // The pages are built once: keep all four alive so a revisit does not rebuild a view.
        pager.offscreenPageLimit = 3
        val bar = findViewById<LinearLayout>(R.id.tab_bar)
        val tabs = listOf(R.string.tab0, R.string.tab1, R.string.tab2, R.string.tab3).mapIndexed { i, label ->
            TextView(this).apply {
                setText(label)
                gravity = Gravity.CENTER
                setOnClickListener { pager.currentItem = i }
                bar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        val select = { page: Int ->
            tabs.forEachIndexed { i, tab -> tab.setTextColor(if (i == page) getColor(R.color.app_blue) else Color.GRAY) }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(0)
    }
}
