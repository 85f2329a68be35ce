/*
 * Binds the project's response parser to a list of LakeDetail items, which LakeSelectPop uses for
 * its request.
 */
package com.pritetia.kotlinbase.myview

import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

class LakeDetailListParser : MyRxhttpResponseParser<List<LakeDetail>>() {
}
