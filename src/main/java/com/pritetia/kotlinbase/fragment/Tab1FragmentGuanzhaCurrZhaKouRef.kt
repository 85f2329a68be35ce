/*
 * Wraps one Tab1Fragment's currZhaKou as a mutable property reference, reading and writing the
 * field through the bound receiver cast back to Tab1Fragment.
 */
package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.event.LakeDetail
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable reference bound to one fragment's currZhaKou; set accepts only a LakeDetail.
 */
internal class Tab1FragmentGuanzhaCurrZhaKouRef(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "currZhaKou", "getCurrZhaKou()Lcom/pritetia/kotlinbase/event/LakeDetail;", 0) {
    override fun get(): Any? {
        return (receiver as Tab1Fragment).currZhaKou
    }

    /**
     * Passing null throws at the non-null cast, so the field cannot be cleared through this
     * reference.
     */
    override fun set(value: Any?) {
        (receiver as Tab1Fragment).currZhaKou = value as LakeDetail
    }
}
