/*
 * Enumerates water body kinds, each pairing a lowercase code string with a Chinese description.
 */
package com.pritetia.kotlinbase.bean

enum class WaterType(var code:String,var desc:String) {
    LAKE("lake","湖泊"),
    RIVER("river","河流"),
    HARBOR("harbor","港"),
    CANAL("canal","渠"),
    OUTLET("outlet","排口"),
    SITE("site","站点"),
    GATE("gate","闸口")
}
