package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

/**
 * 获取湖泊列表
 */
class Tab1LakeListParser :
    MyRxhttpResponseParser<List<LakeDetail>>()
