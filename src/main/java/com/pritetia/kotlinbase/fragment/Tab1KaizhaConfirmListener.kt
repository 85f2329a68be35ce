/*
 * Sends the open command for the fragment's current gate once the user confirms a popup. It posts
 * JSON with actionid 1 and the gate's project and id, then stores the tv_set value as
 * kaizhaHeight, sets isKaizha and shows a toast.
 */
package com.pritetia.kotlinbase.fragment

import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class Tab1KaizhaConfirmListener(private val fragment: Tab1Fragment) : OnConfirmListener {
    override fun onConfirm() {
        RxHttpScope().launch {
            RxHttp.postJson("phone/gate/opc/setVariantValue")
                .add("projectid", fragment.currZhaKou.projectId)
                .add("actionid", "1")
                .add("gateid", fragment.currZhaKou.id)
                .toParser(object : MyRxhttpResponseParser<Any>() {}).await()
            // 发送指令后以设定的高度作为开闸高度
            fragment.kaizhaHeight = fragment.requireView().findViewById<TextView>(R.id.tv_set)?.text.toString().toDouble()
            fragment.isKaizha = true
            ToastUtils.showShort("已发送开闸指令,开闸高度为:" + fragment.requireView().findViewById<TextView>(R.id.tv_set)?.text)
        }
    }
}
