/*
 * Sends the stop command (actionid 3) for the fragment's current gate when the user confirms, then
 * clears isKaizha and shows a toast.
 */
package com.pritetia.kotlinbase.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class Tab1TingzhiConfirmListener(private val fragment: Tab1Fragment) : OnConfirmListener {
    override fun onConfirm() {
        RxHttpScope().launch {
            RxHttp.postJson("phone/gate/opc/setVariantValue")
                .add("projectid", fragment.currZhaKou.projectId)
                .add("actionid", "3")
                .add("gateid", fragment.currZhaKou.id)
                .toParser(object : MyRxhttpResponseParser<Any>() {}).await()
            // Cleared only after await returns, so if the request throws, isKaizha keeps its old
            // value.
            fragment.isKaizha = false
            ToastUtils.showShort("已发送停止指令")
        }
    }
}
