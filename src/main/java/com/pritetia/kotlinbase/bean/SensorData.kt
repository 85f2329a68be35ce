/*
 * Holds one sensor record for a site as a data class that implements Serializable. Every reading
 * field is a String, alongside the Int ids and serial.
 */
package com.pritetia.kotlinbase.bean

import java.io.Serializable

data class SensorData(
    var id: Int,
    var siteId: Int,
    var sensorId: String,
    var serial: Int,
    var createTime: String,
    var updateTime: String,
    var grade: String,
    var siteName: String,
    var ai: String,
    var c: String,
    var codmn: String,
    var cond: String,
    var mst: String,
    var nh4n: String,
    var ph: String,
    var redox: String,
    var st: String,
    var stt: String,
    var tt: String,
    var turb: String,
    var ut: String,
    var vt: String,
    var zt: String,
    var `do`: String
) : Serializable {
}
