package com.pritetia.kotlinbase.util

import android.view.View

/**
 * Shakes the view horizontally, three cycles within 500 ms by default.
 */
fun View.shake(counts:Int=3) {
    var animation = AnimationUtils.shakeAnimation(counts)
    // Focus moves to the view before the shake starts.
    requestFocus()
    startAnimation(animation)
}
