package com.pritetia.kotlinbase.event

/**
 * @param projectid:项目id
 * @param gateid:标签的第几步
 * @param actionid:标签id
 */
data class VariantParam(
    var  projectid:String,
    var  gateid:String,
    var  actionid:String,
)
