/*
 * Callback that receives the LakeDetail chosen in a lake selection.
 */
package com.pritetia.kotlinbase.myview

import com.pritetia.kotlinbase.event.LakeDetail

interface ILakeSelect {
    fun done(lake : LakeDetail)
}
