/*
 * Handles a gate pick from a list of LakeDetail entries. A repeat of the current pick is ignored;
 * otherwise the pick is stored in currZhaKou, updateRealKaiDu is called, and the gate's camera
 * list is fetched to fill both video spinners. A pick in the first spinner stops the old device1
 * preview and starts slot 0. The second spinner does the same for slot 1, but only once
 * devicesData is non-empty.
 */
package com.pritetia.kotlinbase.fragment

import com.blankj.utilcode.util.ToastUtils
import com.skydoves.powerspinner.PowerSpinnerView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.bean.Device
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.SpiUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

internal class Tab1GateSelectListener(private val fragment: Tab1Fragment) : Function2<Int, LakeDetail, Unit> {
    override fun invoke(i: Int, item: LakeDetail) {
        // The isInitialized check comes first so that reading currZhaKou on the very first pick,
        // before it holds a value, is avoided.
        if (fragment.isInitialized("currZhaKou") && fragment.currZhaKou == item) {
            return
        }
        fragment.currZhaKou = item
        fragment.updateRealKaiDu()

        // Both spinners are filled from the same fetched list; their handlers run later, only when
        // the user selects an entry.
        RxHttpScope().launch {
            val list = RxHttp.get("phone/gate/getAllCameraUrl").add("waterBodyId", item.id)
                .toParser(object : MyRxhttpResponseParser<List<Device>>() {}).await()
            SpiUtils.setSpi(
                fragment.view!!.findViewById<PowerSpinnerView>(R.id.spi_jiekou1),
                list,
                -1,
                "该闸口没有视频接口",
                "请选择视频接口"
            ) { _, device: Device ->
                if (fragment.isInitialized("device1")) {
                    // The old preview is stopped before getDevicesData replaces slot 0, and
                    // start(0) runs only if getDevicesData returns true.
                    fragment.stopPreview(fragment.device1)
                }
                if (fragment.getDevicesData(
                    0,
                    device.cameraName,
                    device.ip,
                    device.servicePort.toString(),
                    device.account,
                    device.password
                )) fragment.start(0)
            }
            SpiUtils.setSpi(
                fragment.view!!.findViewById<PowerSpinnerView>(R.id.spi_jiekou2),
                list,
                -1,
                "该闸口没有视频接口",
                "请选择视频接口"
            ) { _, device: Device ->
                if (fragment.devicesData.size == 0) {
                    // Slot 1 depends on the first stream: while devicesData is empty, the pick is
                    // refused with a toast and nothing is stopped or started.
                    ToastUtils.showShort("请先播放第一个视频")
                    return@setSpi
                }
                if (fragment.isInitialized("device2")) {
                    fragment.stopPreview(fragment.device2)
                }
                if (fragment.getDevicesData(
                    1,
                    device.cameraName,
                    device.ip,
                    device.servicePort.toString(),
                    device.account,
                    device.password
                )) fragment.start(1)
            }
        }
    }
}
