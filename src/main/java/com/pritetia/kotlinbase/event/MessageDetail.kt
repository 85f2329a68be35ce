/*
 * Mutable data record of one gate operation: gate, height, water body, operator, content, deletion
 * flag and audit timestamps, compared field by field.
 */
package com.pritetia.kotlinbase.event

data class MessageDetail(var id:Int,var gateId: Int,var gateHeight: Int, var gateName: String, var waterBodyName: String, var operationTime: String, var operationUserId: String,
                         var operationUserName: String, var operationContent: String,var  isDel: Boolean, var createTime: String, var createUser: String, var updateTime: String)
