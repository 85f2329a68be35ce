// Stand-in for the XPopup library (not served by any registry): its size helper.
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    /** The display's height in pixels. */
    @JvmStatic
    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
