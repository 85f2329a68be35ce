/*
 * On confirmation, posts a JSON command with actionid 2 to setVariantValue, taking projectid and
 * gateid from the fragment's currZhaKou, and shows a toast once the response parses.
 */
package com.pritetia.kotlinbase.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

internal class Tab1GuanzhaConfirmListener(private val fragment: Tab1Fragment) : OnConfirmListener {
    override fun onConfirm() {
        // currZhaKou must already be set, because it is read when the request is built inside the
        // coroutine.
        RxHttpScope().launch {
            RxHttp.postJson("phone/gate/opc/setVariantValue")
                .add("projectid", fragment.currZhaKou.projectId)
                .add("actionid", "2")
                .add("gateid", fragment.currZhaKou.id)
                .toParser(object : MyRxhttpResponseParser<Any>() {}).await()
            ToastUtils.showShort("已发送关闸指令")
        }
    }
}
