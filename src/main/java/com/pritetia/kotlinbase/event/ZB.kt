/*
 * Enumerates twenty-four constants, such as PH, COD and NH3_N, each passing its constructor a
 * string that spells its own constant name, mostly in lowercase.
 */
package com.pritetia.kotlinbase.event

enum class ZB(name: String?) {
    WATERTEMPERATURE("waterTemperature"),
    PH("ph"),
    WATER_DO("water_do"),
    PERMANGANATE("permanganate"),
    COD("cod"),
    BOD5("bod5"),
    NH3_N("nh3_n"),
    TP("tp"),
    TN("tn"),
    CU("cu"),
    ZN("zn"),
    F("f"),
    SE("se"),
    WATER_AS("water_as"),
    HG("hg"),
    CD("cd"),
    CR6("cr6"),
    PB("pb"),
    CN("cn"),
    VP("vp"),
    PETROLEUM("petroleum"),
    LAS("las"),
    SULFIDE("sulfide"),
    FCB("fcb")
}
