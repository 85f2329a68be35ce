/*
 * Holds a lake entry's type, name, position and two numeric ids.
 */
package com.pritetia.kotlinbase.event

data class LakeReal(var type: Int, var name: String, var position: String, var riverLakeId: Int, var siteId: Int)
