/*
 * Carries one station's record as a mutable value, with no logic beyond what a data class and Java
 * serialization supply.
 */
package com.pritetia.kotlinbase.event

import java.io.Serializable

/**
 * All properties are non-null vars without defaults, so each must be passed on construction, and
 * equals, hashCode and copy use all of them.
 */
data class StationDetail(
    var id: Int,
    var waterBodyId: Int,
    var name: String,
    var type: String,
    var indexType: Int,
    var number: Int,
    var position: String,
    var centralPoint: String,
    var enclosure: String,
    var boundary: String,
    var acreage: String,
    var liabilitySubject: String,
    var personChargeName: String,
    var personChargePhone: String,
    var personChargeEmail: String,
    var personChargeChat: String,
    var isBlack: String,
    var gateState: String,
    var grade: Int,
    var gradeText: String,
    var remark: String,
    var isDelete: String,
    var createUser: String,
    var createTime: String,
    var updateUser: String,
    var updateTime: String,
    var waterBodyName: String
):Serializable{

}
