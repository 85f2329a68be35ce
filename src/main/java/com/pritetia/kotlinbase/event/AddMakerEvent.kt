/*
 * Carries a marker title, description and an optional AMap 2D Marker, defaulting to empty strings
 * and null.
 */
package com.pritetia.kotlinbase.event

import com.amap.api.maps2d.model.Marker

data class AddMakerEvent(
    var title: String = "",
    var desc: String = "",
    var marker: Marker? = null
)
