/*
 * Specializes MyRxhttpResponseParser to LoginBean for the login request.
 */
package com.pritetia.kotlinbase.ui

import com.pritetia.kotlinbase.event.LoginBean
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser

class LoginResponseParser : MyRxhttpResponseParser<LoginBean>()
