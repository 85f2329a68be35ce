/*
 * Holds app-wide helpers for password checks, view snapshots, the stored token and water body
 * names; cacheLakeRiver is one mutable list on the object that every caller shares.
 */
package com.pritetia.kotlinbase.util

import android.graphics.Bitmap
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.pritetia.kotlinbase.bean.WaterType
import com.pritetia.kotlinbase.event.LakeDetail

object MyUtils {

    var cacheLakeRiver = mutableListOf<LakeDetail>()

    fun checkPassword(str: String): Boolean {
        // Each flag becomes 1 once its kind of character appears; return@forEach only skips to the
        // next character and does not leave the loop.
        var hasDigit = 0
        var hasLower = 0
        var hasUpper = 0
        (0 until str.length).forEach { i ->
            when {
                Character.isDigit(str[i]) -> {
                    hasDigit = 1
                    return@forEach
                }
                Character.isLowerCase(str[i]) -> {
                    hasLower = 1
                    return@forEach
                }
                Character.isUpperCase(str[i]) -> {
                    hasUpper = 1
                    return@forEach
                }
            }
        }

        // Requires all three kinds, ASCII letters and digits only, and a length of 6 to 16: Abc123
        // passes, abc123 fails for lack of an uppercase letter, and Abc12! fails the regex.
        if ((hasDigit + hasLower + hasUpper) == 3 && str.matches("^[a-zA-Z0-9]+\$".toRegex()) && str.length <= 16 && str.length >= 6) {
            return true
        }
        return false
    }

    fun convertViewToBitmap(view: View): Bitmap? {
        // UNSPECIFIED lets the view choose its own size, and layout then places it at that size,
        // so a view that has not been laid out gets real bounds before its drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        //必须调用measure和layout方法才能成功保存可视化图片
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        //获取可视化view图像
        view.buildDrawingCache()
        //获取此view的每个像素点
        return view.drawingCache
    }

    /**
     * Read afresh from SPUtils under the TOKEN key on every access.
     */
    val token: String
        get() = SPUtils.getInstance().getString(TOKEN)

    fun getWaterTypeName(code: String): String {
        return when (code) {
            WaterType.LAKE.code -> {
                return WaterType.LAKE.desc
            }
            WaterType.RIVER.code -> {
                return WaterType.RIVER.desc
            }
            WaterType.HARBOR.code -> {
                return WaterType.HARBOR.desc
            }
            WaterType.CANAL.code -> {
                return WaterType.CANAL.desc
            }
            WaterType.OUTLET.code -> {
                return WaterType.OUTLET.desc
            }
            WaterType.SITE.code -> {
                return WaterType.SITE.desc
            }
            WaterType.GATE.code -> {
                return WaterType.GATE.desc
            }
            else -> {
                return "未知水体"
            }
        }
    }
}
