// Stand-in for the MPAndroidChart library (not served by any registry): the chart parts' settings,
// kept as given.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

open class ComponentBase {
    /** Whether the part is drawn; set as a property or with setEnabled. */
    var isEnabled = true
        @JvmName("enable") set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var textSize = 10f
    var isDrawAxisLineEnabled = true; private set
    var isDrawGridLinesEnabled = true; private set
    var labelCount = 6; private set
    var isForceLabelsEnabled = false; private set
    /** Dash length, gap length and phase of the grid lines; null while they are solid. */
    var gridDash: FloatArray? = null; private set

    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count
        isForceLabelsEnabled = force
    }

    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        gridDash = floatArrayOf(lineLength, spaceLength, phase)
    }
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f
    /** Turns an x value into its label. */
    var valueFormatter: IndexAxisValueFormatter? = null
}
