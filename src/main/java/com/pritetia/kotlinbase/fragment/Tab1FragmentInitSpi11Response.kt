/*
 * Declares a concrete parser type for responses carrying a nullable list of nullable LakeDetail
 * entries.
 */
package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

class Tab1FragmentInitSpi11Response : MyRxhttpResponseParser<List<LakeDetail?>?>()
