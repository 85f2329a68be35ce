/*
 * Handles a lake choice. It clears the fragment's timer and video, then fetches that lake's gates.
 * It fills spi_gate from index 0, handing each pick to a new Tab1GateSelectListener. If the list
 * is empty, it also resets both camera spinners with message texts.
 */
package com.pritetia.kotlinbase.fragment

import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.SpiUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Reloads the gate spinner for the given lake. Picking a gate loads its cameras and starts the
 * live opening reading (Tab1GateSelectListener).
 */
class Tab1LakeSelectListener(private val fragment: Tab1Fragment) : Function2<Int, LakeDetail, Unit> {
    override fun invoke(index: Int, lake: LakeDetail) {
        RxHttpScope().launch {
            // Runs before the request, so the old state is cleared even if the fetch fails.
            fragment.clearTimerAndVideo()
            val list = RxHttp.get("phone/gate/getWaterBodyList").add("type", "gate")
                .add("id", lake.id).toParser(Tab1LakeListParser()).await()
            // 设置闸口
            SpiUtils.setSpi(fragment.requireView().findViewById(R.id.spi_gate), list, 0) { i, gate ->
                Tab1GateSelectListener(fragment).invoke(i, gate)
            }
            // 该闸口没有视频接口
            if (list.size == 0) {
                // With no gates there is nothing to choose, so both spi_jiekou spinners get the
                // empty list and show the two given messages instead.
                SpiUtils.setSpi(fragment.requireView().findViewById(R.id.spi_jiekou1),
                    list, 0, "该闸口没有视频接口", "请选择视频接口")
                SpiUtils.setSpi(fragment.requireView().findViewById(R.id.spi_jiekou2),
                    list, 0, "该闸口没有视频接口", "请选择视频接口")
            }
        }
    }
}
