/*
 * Builds the horizontal wobble that View.shake starts.
 */
package com.pritetia.kotlinbase.util

import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation

object AnimationUtils {
    fun shakeAnimation(counts: Int): Animation {
        val translateAnimation: Animation = TranslateAnimation(0F, 10F, 0F, 0F)
        // CycleInterpolator follows a sine of counts cycles, so 3 swings the view between -10 and
        // +10 px three times in 500 ms.
        val interpolator: Interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.duration = 500L
        translateAnimation.interpolator = interpolator
        return translateAnimation
    }
}
