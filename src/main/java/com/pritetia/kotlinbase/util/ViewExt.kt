package com.pritetia.kotlinbase.util

import android.view.View
import android.view.ViewGroup

/**
 * Shakes the view horizontally, three cycles within 500 ms by default.
 */
fun View.shake(counts:Int=3) {
    var animation = AnimationUtils.shakeAnimation(counts)
    // Focus moves to the view before the shake starts.
    requestFocus()
    startAnimation(animation)
}

/**
 * Locks (false) or unlocks (true) every view inside the group, nested groups included.
 */
fun ViewGroup.setChildClickable(clickable: Boolean) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.isEnabled = clickable
        if (child is ViewGroup) child.setChildClickable(clickable)
    }
}
