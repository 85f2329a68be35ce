/*
 * Shows live video from up to two cameras side by side, each chosen through three spinners per
 * slot: water body, then gate, then camera. Each spinner choice runs an RxHttp request whose
 * result fills the next spinner. A camera choice then runs getDevicesData, which registers the
 * DeviceItem and stores it for the slot, then start, which connects, finds the item and binds the
 * surface, then startPreview, which opens the SDK real-play stream. devicesData and the SDK
 * guider's devList are kept in the same order, so slots 0 and 1 are positions 0 and 1 in both.
 * Slot 1 can be filled only after slot 0, and onDestroy stops any open stream.
 */
package com.pritetia.kotlinbase.ui

import android.graphics.PixelFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.blankj.utilcode.util.ToastUtils
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.bean.Device
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.hikvision.DevManageGuider
import com.pritetia.kotlinbase.hikvision.SDKGuider
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.network.toResponse
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.SpiUtils.setSpi
import kotlinx.android.synthetic.main.activity_monitor.*
import rxhttp.wrapper.param.RxHttp

class MonitorActivity:BaseActivity(){
    override fun getLayout(): Int {
        return R.layout.activity_monitor
    }

    override fun initEventAndData() {
        title!!.text = "实时视频"
        // setZOrderOnTop(true) puts each SurfaceView's window above the activity's window, so the
        // video is drawn over the layout.
        surface_preview_play_1.setZOrderOnTop(true)
        surface_preview_play_2.setZOrderOnTop(true)
        initSpi()
    }

    fun initSpi() {
        // Both water-body spinners share this one list, filled from MyUtils.cacheLakeRiver.
        mDataList.addAll(MyUtils.cacheLakeRiver)
        spi_hehu.setSpi(mDataList){ _, lake ->
            RxHttpScope().launch {
                // Fetches the gates of the chosen water body and awaits the result inside the
                // coroutine before the gate spinner is filled.
                val gateList = RxHttp.get("phone/gate/getWaterBodyList")
                    .add("type","gate")
                    .add("id",lake.id)
                    .toResponse<List<LakeDetail>>()
                    .await()
                // Each new water-body choice rebinds the gate spinner with the new list and a new
                // handler.
                spi_gate.setSpi(gateList) { _, gate ->
                    RxHttpScope().launch {
                        // Fetches the cameras for the chosen gate, passing its id as waterBodyId.
                        val cameraList = RxHttp.get("phone/gate/getAllCameraUrl")
                            .add("waterBodyId", gate.id)
                            .toResponse<List<Device>>()
                            .await()
                        spi_jiekou.setSpi(cameraList) { _, camera ->
                            if (this@MonitorActivity::device1.isInitialized) {
                                // Stops the stream that is playing in this slot before a new item
                                // replaces it. On the first pick, device1 is not yet assigned, so
                                // this is skipped.
                                stopPreview(device1)
                            }
                            // start runs only when getDevicesData accepted all five camera fields
                            // and stored the item in slot 0.
                            if (getDevicesData(0, camera.cameraName, camera.ip, camera.servicePort.toString(), camera.account, camera.password)) start(0)
                        }
                    }
                }
            }
        }
        spi_hehu2.setSpi(mDataList){ _, lake ->
            if (devicesData.size == 0) {
                ToastUtils.showShort("请先播放第一个视频")
                return@setSpi
            }
            RxHttpScope().launch {
                val gateList = RxHttp.get("phone/gate/getWaterBodyList")
                    .add("type","gate")
                    .add("id",lake.id)
                    .toResponse<List<LakeDetail>>()
                    .await()
                spi_gate2.setSpi(gateList) { _, gate ->
                    RxHttpScope().launch {
                        val cameraList = RxHttp.get("phone/gate/getAllCameraUrl")
                            .add("waterBodyId", gate.id)
                            .toResponse<List<Device>>()
                            .await()
                        spi_jiekou2.setSpi(cameraList) { _, camera ->
                            if (this@MonitorActivity::device2.isInitialized) {
                                stopPreview(device2)
                            }
                            if (getDevicesData(1, camera.cameraName, camera.ip, camera.servicePort.toString(), camera.account, camera.password)) start(1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned only in start after a successful connection, which is why callers test
     * isInitialized before using it.
     */
    lateinit var device1: DevManageGuider.DeviceItem
    lateinit var device2: DevManageGuider.DeviceItem
    private val mDataList = mutableListOf<LakeDetail>()
    /**
     * Position 0 is slot 0's camera and position 1 is slot 1's. The size grows from 0 to 1 to 2,
     * and after that entries are only replaced.
     */
    var devicesData = mutableListOf<DevManageGuider.DeviceItem>()
    fun test(){
        startPreview(device1,surface_preview_play_1)
    }

    fun start(index: Int) {
        // The slot index is passed through, because after getDevicesData it is also the item's
        // position in devList.
        if (!connectDevice(devicesData[index],index)){
            ToastUtils.showShort("摄像头连接失败")
            return
        }
        // devList is a copy of devicesData, so this slot's own item is found there, even when
        // both slots use cameras on the same port.
        for (item in SDKGuider.g_sdkGuider.m_comDMGuider.devList) {
            // This is an identity comparison, so only the exact object stored for this slot
            // matches, not an equal-looking one.
            if (item === devicesData[index]) {
                if (index == 0) {
                    device1 = item
                } else {
                    device2 = item
                }
            }
        }
        // The surface callback is registered before the first startPreview, so later surface
        // creation and destruction also reach this slot's handle.
        if (index == 0) {
            initSurface1()
            startPreview(device1,surface_preview_play_1)
        } else {
            initSurface2()
            startPreview(device2,surface_preview_play_2)
        }
    }


    /**
     * devicesData holds at most two entries, indexed by slot. An empty or null parameter leaves
     * both lists unchanged and returns false.
     */
    fun getDevicesData(index: Int, devName: String?,szIp: String?,szPort: String?,szUserName: String?,szPassword: String?): Boolean {
        if (devName.isNullOrEmpty() || szIp.isNullOrEmpty() || szPort.isNullOrEmpty() || szUserName.isNullOrEmpty() || szPassword.isNullOrEmpty()) {
            ToastUtils.showShort("设备参数异常,无法预览")
            return false
        }
        // For example, the first slot-0 camera finds size 0 and appends, giving size 1. The first
        // slot-1 camera finds size 1 and appends, giving size 2. A later slot-0 pick finds size 2
        // and replaces position 0.
        if (index == 0) {
            if (devicesData.size == 0) {
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider.DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData.add(item)
            } else {
                // Calls logout_jni for position 0 and drops that entry from devList before the new
                // item is registered. This keeps slot 1's entry as the only other one in the SDK
                // list.
                SDKGuider.g_sdkGuider.m_comDMGuider.logout_jni(0)
                SDKGuider.g_sdkGuider.m_comDMGuider.devList.removeAt(0)
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider.DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData[0] = item
            }
        } else {
            // A size of 1 means slot 1 has never been filled. Otherwise, size 2 is assumed and
            // position 1 is replaced.
            if (devicesData.size == 1) {
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider.DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData.add(item)
            } else {
                SDKGuider.g_sdkGuider.m_comDMGuider.logout_jni(1)
                SDKGuider.g_sdkGuider.m_comDMGuider.devList.removeAt(1)
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider.DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData[1] = item
            }
        }
        // devList is rebuilt as a new list holding the same item objects, so its positions match
        // devicesData again after any append or replace.
        SDKGuider.g_sdkGuider.m_comDMGuider.devList = ArrayList(devicesData)
        return true
    }

    /**
     * Binds slot 0's SurfaceView lifetime to device1's stream. This is called on every start(0).
     */
    fun initSurface1(){
        surface_preview_play_1.setZOrderOnTop(true)
        surface_preview_play_1.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                surface_preview_play_1.getHolder().setFormat(PixelFormat.TRANSLUCENT)
                // On surface creation the stream is reopened. startPreview first stops the handle
                // opened by start, so only one stream stays open for the slot.
                startPreview(device1,surface_preview_play_1)
                if (-1 == device1.m_iPreviewHandle) {
                    return
                }
                if (holder.getSurface().isValid) {
                    // The live holder is handed to the SDK here, while surfaceDestroyed hands it
                    // null. A return of -1 is reported with the SDK's last error.
                    if (-1 == SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(device1.m_iPreviewHandle, 0, holder)) {
                        ToastUtils.showShort("NET_DVR_PlayBackSurfaceChanged " + SDKGuider.g_sdkGuider.GetLastError_jni())
                    }
                }
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (-1 == device1.m_iPreviewHandle) {
                    return
                }
                if (holder.getSurface().isValid) { // 通知SDK视频显示的surface状态改变
                    if (-1 == SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(device1.m_iPreviewHandle, 0, null)) {
                        ToastUtils.showShort("NET_DVR_RealPlaySurfaceChanged " + SDKGuider.g_sdkGuider.GetLastError_jni())
                    }
                }
            }
        })
    }

    /**
     * Same as initSurface1, but for slot 1 with device2 and the second SurfaceView.
     */
    fun initSurface2(){
        surface_preview_play_2.setZOrderOnTop(true)
        surface_preview_play_2.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                surface_preview_play_2.getHolder().setFormat(PixelFormat.TRANSLUCENT)
                startPreview(device2,surface_preview_play_2)
                if (-1 == device2.m_iPreviewHandle) {
                    return
                }
                if (holder.getSurface().isValid) {
                    if (-1 == SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(device2.m_iPreviewHandle, 0, holder)) {
                        ToastUtils.showShort("NET_DVR_PlayBackSurfaceChanged " + SDKGuider.g_sdkGuider.GetLastError_jni())
                    }
                }
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (-1 == device2.m_iPreviewHandle) {
                    return
                }
                if (holder.getSurface().isValid) { // 通知SDK视频显示的surface状态改变
                    if (-1 == SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(device2.m_iPreviewHandle, 0, null)) {
                        ToastUtils.showShort("NET_DVR_RealPlaySurfaceChanged " + SDKGuider.g_sdkGuider.GetLastError_jni())
                    }
                }
            }
        })
    }
    /**
     * Logs in with the item's name and network info through login_v40_jna, shows a toast either
     * way and returns whether the login succeeded.
     */
    fun addDevice(device: DevManageGuider.DeviceItem): Boolean {
        if (SDKGuider.g_sdkGuider.m_comDMGuider.login_v40_jna(device.m_szDevName, device.m_struNetInfo)) {
            ToastUtils.showShort(device.m_szDevName + "设备添加成功")
            return true
        } else {
            ToastUtils.showShort(device.m_szDevName + "设备添加失败:" + SDKGuider.g_sdkGuider.GetLastError_jni())
            return false
        }
    }
    /**
     * Connects by the device's position through login_v40_jna_with_index. The device argument is
     * used only for the toast text.
     */
    fun connectDevice(device: DevManageGuider.DeviceItem,index: Int): Boolean{
        if (SDKGuider.g_sdkGuider.m_comDMGuider.login_v40_jna_with_index(index)) {
            ToastUtils.showShort(device.m_szDevName + "设备连接成功")
            return true
        } else {
            ToastUtils.showShort(device.m_szDevName + "设备连接失败:" + SDKGuider.g_sdkGuider.GetLastError_jni())
            return false
        }
    }

    fun startPreview(deviceItem: DevManageGuider.DeviceItem,surface: SurfaceView) {
        // Stops any stream already open on this item, so a repeat call replaces the stream instead
        // of adding a second one.
        if (deviceItem.m_iPreviewHandle != -1) {
            SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(deviceItem.m_iPreviewHandle)
        }
        val previewinfo = NET_DVR_PREVIEWINFO() // 预览参数，其中hHwnd要赋值，显示播放视图的视窗的句柄
        previewinfo.lChannel = 1 // 通道号
        previewinfo.dwStreamType = 0 // 码流类型：0-主码流，1-子码流，2-码流3，3-码流4，以此类推
        previewinfo.bBlocked = 1 // 码流数据是否阻塞：0-否，1-是
        // The surface's holder serves as the display target for the decoded stream.
        previewinfo.hHwnd = surface.holder

        // The new handle is stored even on failure. A negative value marks a failed open, and
        // later checks look for -1.
        deviceItem.m_iPreviewHandle = SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_V40_jni(deviceItem.m_lUserID, previewinfo, null)
        if (deviceItem.m_iPreviewHandle < 0) {
            ToastUtils.showShort("NET_DVR_RealPlay_V40 fail, Err:" + SDKGuider.g_sdkGuider.GetLastError_jni())
            return
        } else {
            ToastUtils.showShort("NET_DVR_RealPlay_V40 Succ ")
        }
    }
    fun stopPreview(deviceItem: DevManageGuider.DeviceItem) {
        if (!SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(deviceItem.m_iPreviewHandle)) {
            ToastUtils.showShort("NET_DVR_StopRealPlay m_iPreviewHandle：" + deviceItem.m_iPreviewHandle + "  error:" + SDKGuider.g_sdkGuider.GetLastError_jni())
            return
        }
        // The handle is reset only after a successful stop. If the stop fails, the old handle
        // stays on the item.
        deviceItem.m_iPreviewHandle = -1
        ToastUtils.showShort("NET_DVR_StopRealPlay Succ")
    }

    /**
     * Both slots are checked separately, because either lateinit field may never have been
     * assigned. A handle of -1 means nothing is open.
     */
    override fun onDestroy() {
        if (this::device1.isInitialized) {
            if (device1.m_iPreviewHandle != -1) {
                SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(device1.m_iPreviewHandle)
                device1.m_iPreviewHandle = -1
            }
        }
        if (this::device2.isInitialized) {
            if (device2.m_iPreviewHandle != -1) {
                SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(device2.m_iPreviewHandle)
                device2.m_iPreviewHandle = -1
            }
        }
        // The streams are stopped before the base class tears the activity down.
        super.onDestroy()
    }


}
