package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.hikvision.DevManageGuider
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable reference bound to one fragment's device2; a null or non-DeviceItem value fails the
 * cast in set.
 */
internal class Tab1FragmentInitSpiDevice2Ref(fragment: Tab1Fragment) :
    MutablePropertyReference0Impl(fragment, Tab1Fragment::class.java, "device2", "getDevice2()Lcom/pritetia/kotlinbase/hikvision/DevManageGuider${'$'}DeviceItem;", 0) {
    override fun get(): Any? {
        return (receiver as Tab1Fragment).device2
    }

    override fun set(value: Any?) {
        (receiver as Tab1Fragment).device2 = value as DevManageGuider.DeviceItem
    }
}
