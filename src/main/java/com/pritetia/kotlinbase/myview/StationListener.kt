/*
 * Pair of argument-less callbacks, del and edit, that implementers must supply.
 */
package com.pritetia.kotlinbase.myview

interface StationListener {
    fun del()
    fun edit()
}
