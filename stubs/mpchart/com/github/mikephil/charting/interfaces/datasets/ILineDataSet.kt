// Stand-in for the MPAndroidChart library (not served by any registry): what a line chart reads
// from a data set.
package com.github.mikephil.charting.interfaces.datasets

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

interface ILineDataSet {
    val label: String
    val entryCount: Int
    val color: Int
    val lineWidth: Float
    val circleRadius: Float
    val circleColor: Int
    val isDrawCircleHoleEnabled: Boolean
    val mode: LineDataSet.Mode
    val isDrawFilledEnabled: Boolean
    val fillDrawable: Drawable?

    fun getEntryForIndex(index: Int): Entry
}
