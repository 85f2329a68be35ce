// Stand-in for the MagicIndicator library (not served by any registry): a row of the adapter's
// titles with its indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : FrameLayout(context) {
    /** Titles share the width equally when true, else each takes its own width. */
    var isAdjustMode = false
        set(value) { field = value; rebuild() }
    var adapter: CommonNavigatorAdapter? = null
        set(value) { field = value; rebuild() }
    /** Index of the selected title. */
    var currentIndex = 0
        private set
    private val titles = LinearLayout(context)
    private var indicator: IPagerIndicator? = null

    private fun rebuild() {
        removeAllViews()
        titles.removeAllViews()
        val a = adapter ?: return
        addView(titles, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (i in 0 until a.getCount()) {
            val lp = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titles.addView(a.getTitleView(context, i) as View, lp)
        }
        indicator = a.getIndicator(context).also { addView(it as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        onPageSelected(currentIndex)
    }

    /** Colours the title at [index] as selected, the others as normal, and moves the line under it. */
    fun onPageSelected(index: Int) {
        currentIndex = index
        val n = titles.childCount
        for (i in 0 until n) (titles.getChildAt(i) as IPagerTitleView).run {
            if (i == index) onSelected(i, n) else onDeselected(i, n)
        }
        indicator?.onPageSelected(index, titles.getChildAt(index))
    }
}
