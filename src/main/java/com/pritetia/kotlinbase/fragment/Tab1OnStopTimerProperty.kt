/*
 * Exposes the fragment's timer as a bound mutable property reference that reads and writes that
 * java.util.Timer field.
 */
package com.pritetia.kotlinbase.fragment

import java.util.Timer
import kotlin.jvm.internal.MutablePropertyReference0Impl

class Tab1OnStopTimerProperty(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "timer", "getTimer()Ljava/util/Timer;", 0) {

    override fun get(): Any? {
        return (receiver as Tab1Fragment).timer
    }

    /**
     * Only a Timer can be stored; null fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as Tab1Fragment).timer = value as Timer
    }

}
