package com.pritetia.kotlinbase.event

import java.io.Serializable

//地表水标准
data class WriteBean(
    var waterCourse: String = "",
    var qsdIndex: String = "",
    var position: String = "",
    var waterTemperature: Float? = -1.0F,
    var dddb: Float? = -1.0F,
    var water_do: Float? = -1.0F,
    var permanganate: Float? = -1.0F,
    var cod: Float? = -1.0F,
    var bod5: Float? = -1.0F,
    var nh3_n: Float? = -1.0F,
    var tp: Float? = -1.0F,
    var tn: Float? = -1.0F,
    var cu: Float? = -1.0F,
    var zn: Float? = -1.0F,
    var f: Float? = -1.0F,
    var se: Float? = -1.0F,
    var water_as: Float? = -1.0F,
    var hg: Float? = -1.0F,
    var cd: Float? = -1.0F,
    var cr6: Float? = -1.0F,
    var pb: Float? = -1.0F,
    var cn: Float? = -1.0F,
    var vp: Float? = -1.0F,
    var petroleum: Float? = -1.0F,
    var las: Float? = -1.0F,
    var sulfide: Float? = -1.0F,
    var fcb: Float? = -1.0F

) : Serializable
