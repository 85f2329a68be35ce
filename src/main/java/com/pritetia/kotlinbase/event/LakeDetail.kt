/*
 * Holds one lake record as a mutable Serializable data class, so it can be passed whole between
 * components; projectId is the only field allowed to be null.
 */
package com.pritetia.kotlinbase.event

import java.io.Serializable

data class LakeDetail(
        var id: Int,
        var name: String,
        var position: String,
        var enclosure: String,
        var boundary: String,
        var acreage: String,
        var liabilitySubject: String,
        var personChargeName: String,
        var personChargePhone: String,
        var personChargeEmail: String,
        var type: String,
        var createPerson: String,
        var createTime: String,
        var updateTime: String,
        var deleteState: Boolean,
        var centralPoint: String,
        var grade: Int,
        var projectId: String?
) : Serializable {
    /**
     * Replaces the generated all-fields text with just the name, so two different records sharing
     * a name print identically.
     */
    override fun toString(): String {
        return name;
    }
}
