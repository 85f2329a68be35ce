/*
 * Record with id, name, remark, position string, image and layer-tree id.
 */
package com.pritetia.kotlinbase.event

data class BiaojiBean(
    var id: Int,
    var tabName: String,
    var tabRemark: String,
    var position: String,
    var tabImg: String,
    var layerTreeId:Int
)
