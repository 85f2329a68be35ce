package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.event.RealData
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

/**
 * 获取闸口开度
 */
class Tab1RealKaiDuParser :
    MyRxhttpResponseParser<List<RealData>>()
