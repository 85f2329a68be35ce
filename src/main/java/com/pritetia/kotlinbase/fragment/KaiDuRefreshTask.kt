/*
 * A TimerTask that, on each run, requests the current gate's real-time reading and shows the first
 * value in the fragment's tv_real_kaidu view. While the fragment's isKaizha flag is set, it calls
 * tingzhi once that reading is within 1 of kaizhaHeight. It reads currZhaKou and requireView from
 * the fragment on every run.
 */
package com.pritetia.kotlinbase.fragment

import android.widget.TextView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.event.RealData
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.wrapper.param.RxHttp
import java.util.TimerTask
import kotlin.math.abs

class KaiDuRefreshTask(private val fragment: Tab1Fragment) : TimerTask() {

    override fun run() {
        RxHttpScope().launch {
            val realGateValue = RxHttp.postJson("phone/gate/opc/realtimedata")
                .add("projectid", fragment.currZhaKou.projectId)
                .add("actionid", "4")
                .add("gateid", fragment.currZhaKou.id)
                .toParser<List<RealData>>(object : MyRxhttpResponseParser<List<RealData>>() {})
                .await()
            if (!realGateValue.isNullOrEmpty()) {
                val tvRealKaidu: TextView = fragment.requireView().findViewById<TextView>(R.id.tv_real_kaidu)
                tvRealKaidu.text = realGateValue[0].value
                if (fragment.isKaizha) {
                    // The reading string is parsed as a Double; for example, 2.5 against a
                    // kaizhaHeight of 3.0 differs by 0.5, which is under 1, so tingzhi runs.
                    if (abs(realGateValue[0].value.toDouble() - fragment.kaizhaHeight) < 1) {
                        fragment.tingzhi()//停止
                    }
                }
            }
        }
    }
}
