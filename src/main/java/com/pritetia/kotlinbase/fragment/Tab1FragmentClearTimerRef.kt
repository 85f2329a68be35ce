/*
 * Exposes one Tab1Fragment's timer as a mutable property reference whose get and set each cast the
 * bound receiver back to Tab1Fragment before touching the field.
 */
package com.pritetia.kotlinbase.fragment

import java.util.Timer
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class Tab1FragmentClearTimerRef(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "timer", "getTimer()Ljava/util/Timer;", 0) {
    override fun get(): Any? {
        return (receiver as Tab1Fragment).timer
    }

    /**
     * A null value throws at the non-null Timer cast, so this reference can replace the timer but
     * never clear it.
     */
    override fun set(value: Any?) {
        (receiver as Tab1Fragment).timer = value as Timer
    }
}
