// Stand-in for the MPAndroidChart library (not served by any registry): points, a line's data set
// with the look it is given, and the data sets a chart shows.
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

data class Entry(val x: Float, val y: Float)

class LineDataSet(val entries: List<Entry>, override val label: String) : ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    override val entryCount get() = entries.size
    override var color = 0xFF8CEAFF.toInt()
    override var lineWidth = 1f
    override var circleRadius = 4f
    override var mode = Mode.LINEAR
    override var fillDrawable: Drawable? = null
    var highLightColor = 0xFFFFBB73.toInt()
    override val circleColor get() = circle
    private var circle = color
    override var isDrawCircleHoleEnabled = true; private set
    override var isDrawFilledEnabled = false; private set
    var isDrawValuesEnabled = true; private set

    override fun getEntryForIndex(index: Int) = entries[index]

    fun setCircleColor(color: Int) { circle = color }

    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }

    fun setDrawFilled(enabled: Boolean) { isDrawFilledEnabled = enabled }

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}

class LineData(val dataSets: List<ILineDataSet>) {
    constructor(vararg dataSets: ILineDataSet) : this(dataSets.toList())

    val dataSetCount get() = dataSets.size

    /** Entries over all data sets. */
    val entryCount get() = dataSets.sumOf { it.entryCount }

    fun getDataSetByIndex(index: Int) = dataSets[index]
}
