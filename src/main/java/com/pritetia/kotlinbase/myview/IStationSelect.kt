/*
 * Callback that receives the StationDetail chosen in a station selection.
 */
package com.pritetia.kotlinbase.myview

import com.pritetia.kotlinbase.event.StationDetail

interface IStationSelect {
    fun done(station : StationDetail)
}
