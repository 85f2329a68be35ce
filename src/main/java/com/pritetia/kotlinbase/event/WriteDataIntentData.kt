package com.pritetia.kotlinbase.event

import java.io.Serializable

/**
 * Serializable so it can travel as an Intent extra; every field, including the concrete set, must
 * stay serializable.
 */
data class WriteDataIntentData(
    var id:String,
        var upLake: String,//湖泊名称
        var upLakeId: Int,//湖id：
        var upDate: String,//日期：
        var upPinci: String,//过程数据id： 批次id
        var upReport: String,//报告数据id： 报告id
        var upStaPois: MutableSet<String>// 站点id

) : Serializable
