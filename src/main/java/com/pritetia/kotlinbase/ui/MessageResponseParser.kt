/*
 * Specializes MyRxhttpResponseParser to WrappData of MessageDetail, whose list MessageActivity
 * appends or replaces.
 */
package com.pritetia.kotlinbase.ui

import com.pritetia.kotlinbase.bean.WrappData
import com.pritetia.kotlinbase.event.MessageDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

class MessageResponseParser : MyRxhttpResponseParser<WrappData<MessageDetail>>()
