/*
 * Exposes the fragment's currZhaKou as a bound mutable property reference whose get and set go
 * straight to that field.
 */
package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.event.LakeDetail
import kotlin.jvm.internal.MutablePropertyReference0Impl

class Tab1KaizhaProperty(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "currZhaKou", "getCurrZhaKou()Lcom/pritetia/kotlinbase/event/LakeDetail;", 0) {

    override fun get(): Any? {
        return (receiver as Tab1Fragment).currZhaKou
    }

    /**
     * The cast means a null or non-LakeDetail value throws instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as Tab1Fragment).currZhaKou = value as LakeDetail
    }

}
