/*
 * Generic wrapper holding a single reassignable list of T elements.
 */
package com.pritetia.kotlinbase.bean

data class WrappData<T>(var list: List<T>)
