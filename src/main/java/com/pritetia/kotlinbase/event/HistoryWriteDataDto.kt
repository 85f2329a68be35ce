/*
 * Record of one sensor reading for a gate and water body: water height, rainfall, data type,
 * collection time and row timestamps.
 */
package com.pritetia.kotlinbase.event

import java.io.Serializable

/**
 * Serializable works here because every property is an Int, Float, Boolean or String, all of which
 * serialize.
 */
data class HistoryWriteDataDto(
    var id: Int,
    var gateId: Int,
    var gateName: String,
    var waterBodyName: String,
    var sensorId: Int,
    var waterHeight: Float,
    var rainfall: Float,
    var dataType: Int,
    var collectTime: String,
    var isDel: Boolean,
    var createTime: String,
    var updateTime: String
) : Serializable
