/*
 * Pairs today's and yesterday's water heights with their dates; either height may be null.
 */
package com.pritetia.kotlinbase.event

data class HistoryWaterHeight(
    var todayWaterHeight: Float?,
    var yesterdayDate: String,
    var todayDate: String,
    var yesterdayWaterHeight: Float?
)
