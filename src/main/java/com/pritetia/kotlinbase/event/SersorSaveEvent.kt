/*
 * Mutable one-field record; param1 defaults to empty, enabling a no-argument constructor.
 */
package com.pritetia.kotlinbase.event

data class SersorSaveEvent(var param1: String = "")
