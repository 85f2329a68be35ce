package com.pritetia.kotlinbase.event

/**
 * A map point; toString gives "longitude,latitude", the text sent as a marker's position.
 */
data class Position(var longitude: Double, var latitude: Double) {
    override fun toString() = "$longitude,$latitude"
}
