/*
 * Defines four fixed constants whose declaration order sets their ordinal values.
 */
package com.pritetia.kotlinbase.bean

enum class MakerType { LAKE,STATION,NORMAL,HANDS }
