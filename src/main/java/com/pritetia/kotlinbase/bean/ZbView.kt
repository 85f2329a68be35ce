package com.pritetia.kotlinbase.bean

import android.view.View

/**
 * 站标对象
 */
data class ZbView(var zbView: View, var children:MutableList<UDViewBean>)
