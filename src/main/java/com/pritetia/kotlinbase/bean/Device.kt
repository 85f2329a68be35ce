/*
 * Holds one camera's connection, login and placement fields as a Serializable data class, so
 * instances can be written through Java serialization.
 */
package com.pritetia.kotlinbase.bean

import java.io.Serializable

data class Device(
    var id: Int,
    var waterBodyId: Int,
    var cameraName: String?,
    var cameraNumber: String?,
    var checkCode: String?,
    var position: String?,
    var ip: String?,
    var httpPort: Int?,
    var rstpPort: Int?,
    var servicePort: Int?,
    var createTime: String?,
    var updateTime: String?,
    var runningState: String?,
    var account: String?,
    var password: String?,
    var isDel: Boolean?,
    var waterBodyName: String?,
    var url: String?
)  : Serializable {
    /**
     * Shows the camera name when it is set; otherwise falls back to the id, so id 7 with a null
     * name prints "7".
     */
    override fun toString(): String {
        return if (cameraName == null || cameraName == null){
            id.toString()
        }else{
            cameraName.toString()
        }

    }
}
