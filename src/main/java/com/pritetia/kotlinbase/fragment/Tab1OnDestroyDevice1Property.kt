/*
 * Exposes the fragment's device1 as a bound mutable property reference. get returns the field, and
 * set stores a DevManageGuider.DeviceItem.
 */
package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.hikvision.DevManageGuider
import kotlin.jvm.internal.MutablePropertyReference0Impl

class Tab1OnDestroyDevice1Property(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "device1", "getDevice1()Lcom/pritetia/kotlinbase/hikvision/DevManageGuider\$DeviceItem;", 0) {

    override fun get(): Any? {
        return (receiver as Tab1Fragment).device1
    }

    /**
     * A null or differently typed value makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as Tab1Fragment).device1 = value as DevManageGuider.DeviceItem
    }

}
