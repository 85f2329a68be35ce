/*
 * Mutable record holding an id, status, Long time and string value.
 */
package com.pritetia.kotlinbase.event

data class RealData(var id: String, var status: String, var time: Long, var value: String)
