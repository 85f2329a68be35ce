// Stand-in for the MagicIndicator library (not served by any registry): the navigator's adapter and
// the title and indicator views it hands out.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.view.View

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    abstract fun getIndicator(context: Context): IPagerIndicator
}

/** A title (a View) told when its page is selected or left. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}

/** An indicator (a View over the titles) told which title is selected. */
interface IPagerIndicator {
    fun onPageSelected(index: Int, title: View?)
}
