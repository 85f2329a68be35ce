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

/**
 * Handles a gate pick by loading that gate's cameras into both video spinners.
 */
internal class Tab1FragmentInitSpi111(private val outer: Tab1FragmentInitSpi11) : Function2<Int, LakeDetail, Unit> {
    override fun invoke(i: Int, item: LakeDetail) {
        // Choosing the same gate again returns early, so the spinners and running previews are not
        // reset.
        if (outer.outer.isInitialized("currZhaKou") && outer.outer.currZhaKou == item) {
            return
        }
        // Set before the request, so an equal pick made while it loads is ignored.
        outer.outer.currZhaKou = item
        outer.outer.updateRealKaiDu()

        RxHttpScope().launch {
            val param = RxHttp.get("phone/gate/getAllCameraUrl").add("waterBodyId", item.id)
            val list = param.toParser(object : MyRxhttpResponseParser<List<Device>>() {}).await()
            // view!! throws if the fragment's view is gone when the response arrives.
            SpiUtils.setSpi(
                outer.outer.view!!.findViewById<PowerSpinnerView>(R.id.spi_jiekou1),
                list,
                -1,
                "该闸口没有视频接口",
                "请选择视频接口"
            ) { _, device: Device ->
                if (outer.outer.isInitialized("device1")) {
                    // Stops the old preview in slot 0 before a new camera is loaded into it.
                    outer.outer.stopPreview(outer.outer.device1)
                }
                if (outer.outer.getDevicesData(
                    0,
                    device.cameraName,
                    device.ip,
                    device.servicePort.toString(),
                    device.account,
                    device.password
                )) outer.outer.start(0)
            }
            SpiUtils.setSpi(
                outer.outer.view!!.findViewById<PowerSpinnerView>(R.id.spi_jiekou2),
                list,
                -1,
                "该闸口没有视频接口",
                "请选择视频接口"
            ) { _, device: Device ->
                if (outer.outer.devicesData.size == 0) {
                    ToastUtils.showShort("请先播放第一个视频")
                    return@setSpi
                }
                if (outer.outer.isInitialized("device2")) {
                    outer.outer.stopPreview(outer.outer.device2)
                }
                // Slot 1 belongs to spi_jiekou2, just as slot 0 belongs to spi_jiekou1.
                if (outer.outer.getDevicesData(
                    1,
                    device.cameraName,
                    device.ip,
                    device.servicePort.toString(),
                    device.account,
                    device.password
                )) outer.outer.start(1)
            }
        }
    }
}
