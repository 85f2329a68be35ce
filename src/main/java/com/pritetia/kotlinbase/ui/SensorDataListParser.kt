/*
 * Declares a response parser typed to decode a list of SensorData readings.
 */
package com.pritetia.kotlinbase.ui

import com.pritetia.kotlinbase.bean.SensorData
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

class SensorDataListParser: MyRxhttpResponseParser<List<SensorData>>()
