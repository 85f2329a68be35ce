/*
 * Converts yyyy-MM-dd strings through utilcode TimeUtils; every method builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.pritetia.kotlinbase.util

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtils {
    fun add(date: String, cnt: Long): String {
        val dfs = SimpleDateFormat("yyyy-MM-dd")
        val dt = TimeUtils.string2Date(date, dfs)
        // Shifts by cnt days counted in milliseconds; a negative cnt moves the date backwards.
        val addDate = TimeUtils.getDate(dt, cnt, TimeConstants.DAY)
        return  TimeUtils.date2String(addDate, dfs)
    }

    fun toCalendar(date: String): Calendar {
        val dfs = SimpleDateFormat("yyyy-MM-dd")
        val dt = TimeUtils.string2Date(date, dfs)
        var cal = Calendar.getInstance()
        cal.time = dt
        return cal
    }

    fun dateOnly(date: String): String {
        val dfs = SimpleDateFormat("yyyy-MM-dd")
        // Parses and then reformats with zero days added, so any time that follows the date part
        // is dropped.
        return TimeUtils.getString(date, dfs, 0L, TimeConstants.DAY)
    }

    fun today(): String {
        val dfs = SimpleDateFormat("yyyy-MM-dd")
        return TimeUtils.getNowString(dfs)
    }
}
