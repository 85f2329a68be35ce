// Stand-in for the MPAndroidChart library (not served by any registry): labels an x value with the
// label at its rounded index.
package com.github.mikephil.charting.formatter

import kotlin.math.roundToInt

class IndexAxisValueFormatter(var values: Array<String>) {
    constructor(values: Collection<String>) : this(values.toTypedArray())

    /** values[round(value)], or "" outside them. */
    fun getFormattedValue(value: Float): String = values.getOrElse(value.roundToInt()) { "" }
}
