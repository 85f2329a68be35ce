/*
 * Runs a gate-control screen and shows live video from up to two network cameras. initView loads
 * water bodies over HTTP into the shared MyUtils.cacheLakeRiver list, which then fills the gate
 * spinner, and the ruler sets the opening height. Gate selection, the open, close and stop
 * confirmations, and the 5-second refresh are handed to listener and task objects built with this
 * fragment. getDevicesData fills camera slot 0 or 1 and keeps devicesData and the guider's devList
 * in step; start then logs into that slot, binds device1 or device2 and starts preview on the
 * matching surface. clearTimerAndVideo stops the timer and both previews, onStop cancels only the
 * timer, and onDestroy stops only the previews.
 */
package com.pritetia.kotlinbase.fragment

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO
import com.lxj.xpopup.XPopup
import com.skydoves.powerspinner.PowerSpinnerView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.hikvision.DevManageGuider.DeviceItem
import com.pritetia.kotlinbase.hikvision.SDKGuider
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.SpiUtils
import java.util.ArrayList
import java.util.Timer
import kotlinx.android.synthetic.main.tab1_fragment.*
import com.pritetia.kotlinbase.network.toResponse
import rxhttp.wrapper.param.RxHttp

class Tab1Fragment : BaseFragment<String>() {

    /**
     * Only updateRealKaiDu assigns this, so every other use checks isInitialized first, because
     * the user may never have picked a gate.
     */
    lateinit var timer: Timer
    var kaizhaHeight = 0.0 // 开闸高度
    lateinit var currZhaKou: LakeDetail // 当前选择的闸口
    /**
     * Written by the ruler listener, which also copies it into tv_set; the open handler treats
     * tv_set text "0" as no height set.
     */
    var rulerValue = 0 // 标尺设置的开度高度
    var isKaizha = false
    /**
     * Position 0 is camera slot 0 and position 1 is slot 1. getDevicesData appends when the list
     * size equals the index and otherwise replaces that position, and start indexes this list
     * directly.
     */
    var devicesData: MutableList<DeviceItem> = mutableListOf()
    /**
     * device1 and device2 are assigned only by start, to the devList entry that is the same object
     * as the slot's devicesData item.
     */
    lateinit var device1: DeviceItem
    lateinit var device2: DeviceItem
    // Whether the lateinit currZhaKou, device1 or device2 (by name) is set, for the classes beside this one.
    fun isInitialized(name: String) = when (name) { "currZhaKou" -> this::currZhaKou.isInitialized; "device1" -> this::device1.isInitialized; else -> this::device2.isInitialized }

    override fun getLayoutId(): Int {
        return R.layout.tab1_fragment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        title?.text = "闸口控制"
        back?.visibility = View.GONE
        // Puts each video surface above the fragment's window so the window does not cover the
        // stream.
        surface_preview_play_1.setZOrderOnTop(true)
        surface_preview_play_2.setZOrderOnTop(true)

        with(RxHttpScope(viewLifecycleOwner)) {
            launch {
                // 初始化湖河数据
                val result = RxHttp.get("/phone/gate/getWaterBodyList").toResponse<MutableList<LakeDetail>>().await()
                // Clearing before adding makes the shared cache hold exactly the latest response
                // instead of growing on every reload, and initSpi then copies from it.
                MyUtils.cacheLakeRiver.clear()
                MyUtils.cacheLakeRiver.addAll(result)
                initSpi()
            }
        }

        // The scale argument is ignored; only the integer value is kept and shown.
        rulerView.setOnItemChangedListener { scale, value ->
            rulerValue = value
            tv_set.text = value.toString()
        }

    }

    private val mDataList = mutableListOf<LakeDetail>()
    // 初始化湖河选择
    fun initSpi() {
        // The spinner gets its own copy of the cache, and clearing first keeps repeated calls from
        // duplicating entries.
        mDataList.clear()
        mDataList.addAll(MyUtils.cacheLakeRiver)
        // view!! requires the fragment's view to exist at call time, as it does when initView's
        // request completes.
        val spiHu = view!!.findViewById<PowerSpinnerView>(R.id.spi_hehu)
        // A new Tab1LakeSelectListener is built for each selection and receives the position and
        // item unchanged.
        SpiUtils.setSpi(spiHu, mDataList, 1) { position, item -> Tab1LakeSelectListener(this).invoke(position, item) }
    }

    // 停止视频 清理计时器
    fun clearTimerAndVideo() {
        // The timer may never have been created; the live opening text is reset to "0" only when a
        // timer existed.
        if (this::timer.isInitialized) {
            tv_real_kaidu.text = "0"
            timer.cancel()
        }
        if (this::device1.isInitialized) {
            stopPreview(device1)
        }
        if (this::device2.isInitialized) {
            stopPreview(device2)
        }
    }

    fun updateRealKaiDu() {
        // 先清空旧数据
        clearTimerAndVideo()

        // 获取ProjectId
        val projectId = currZhaKou.projectId
        // With a null or empty project id, the method returns after the cleanup above, so no timer
        // runs and the previews stay stopped.
        if (projectId.isNullOrEmpty()) return

        // The timer uses a non-daemon thread. It runs KaiDuRefreshTask immediately and then every
        // 5000 ms.
        val newTimer = Timer("实时获取开度", false)
        // Fixed-rate scheduling runs delayed executions back to back to catch up, so a slow run
        // can be followed at once by the next one.
        newTimer.scheduleAtFixedRate(KaiDuRefreshTask(this), 0L, 5000L)
        // Assigned after scheduling so the field always refers to the running timer that
        // clearTimerAndVideo and onStop will cancel.
        timer = newTimer
    }

    @OnClick(R.id.tv_kaizha)
    fun kaizha() {

        // The open, close and stop handlers share the same two guards: a gate must be chosen and
        // its project id must be non-empty.
        if (!this::currZhaKou.isInitialized) {
            ToastUtils.showShort("请选择闸口")
            return
        }
        val projectId = currZhaKou.projectId
        if (projectId.isNullOrEmpty()) {
            ToastUtils.showShort("闸口项目id为空, 请联系闸口管理员")
            return
        }
        // For example, a ruler left at 0 shows the set-height toast instead of the dialog. Only a
        // non-zero text opens the confirmation, whose outcome is left to
        // Tab1KaizhaConfirmListener.
        if (tv_set.text != "0") {
            XPopup.Builder(mActivity).asConfirm(
                "开闸确认", "你设置的开闸高度为:${tv_set.text}",
                Tab1KaizhaConfirmListener(this)
            ).show()
        } else {
            ToastUtils.showShort("请设置开闸高度")
        }
    }

    @OnClick(R.id.tv_guanzha)
    fun guanzha() {
        if (!this::currZhaKou.isInitialized) {
            ToastUtils.showShort("请选择闸口")
            return
        }
        val projectId = currZhaKou.projectId
        if (projectId.isNullOrEmpty()) {
            ToastUtils.showShort("闸口项目id为空, 请联系闸口管理员")
            return
        }
        XPopup.Builder(mActivity).asConfirm(
            "关闸确认",
            "你确定关闸吗?",
            Tab1GuanzhaConfirmListener(this)
        ).show()
    }

    @OnClick(R.id.tv_tingzhi)
    fun tingzhi() {
        if (!this::currZhaKou.isInitialized) {
            ToastUtils.showShort("请选择闸口")
            return
        }
        val projectId = currZhaKou.projectId
        if (projectId.isNullOrEmpty()) {
            ToastUtils.showShort("闸口项目id为空, 请联系闸口管理员")
            return
        }
        XPopup.Builder(mActivity).asConfirm(
            "停止确认",
            "你确定发送停止指令吗?",
            Tab1TingzhiConfirmListener(this)
        ).show()
    }

    override fun onStop() {
        super.onStop()
        // Only the timer is cancelled here, so previews keep running until clearTimerAndVideo or
        // onDestroy; a later second cancel on the same Timer has no effect.
        if (this::timer.isInitialized) {
            tv_real_kaidu.text = "0"
            timer.cancel()
        }
    }


    fun start(index: Int) {
        // connectDevice logs in by position, so devList must line up with devicesData;
        // getDevicesData arranges this by copying the list at its end.
        val connected = connectDevice(devicesData[index], index)
        if (!connected) {
            ToastUtils.showShort("摄像头连接失败")
            return
        }
        // 注册成功后. 获取该槽位的deviceItem. 这时候会有lUserId
        for (item in SDKGuider.g_sdkGuider.m_comDMGuider.devList) {
            // The logged-in entry is this slot's own item, so two cameras on one port stay apart.
            if (item === devicesData[index]) {
                if (index == 0) {
                    device1 = item
                } else {
                    device2 = item
                }
            }
        }
        // The surface callback is registered before preview starts, so a later recreation of the
        // surface restarts preview on the new holder.
        if (index == 0) {
            initSurface1()
            startPreview(device1, surface_preview_play_1)
        } else {
            initSurface2()
            startPreview(device2, surface_preview_play_2)
        }
    }

    fun getDevicesData(
        index: Int,
        devName: String?,
        szIp: String?,
        szPort: String?,
        szUserName: String?,
        szPassword: String?
    ): Boolean {
        // Any null or empty parameter aborts here with false, and devicesData and devList stay
        // unchanged.
        if (devName.isNullOrEmpty() || szIp.isNullOrEmpty() || szPort.isNullOrEmpty() || szUserName.isNullOrEmpty() || szPassword.isNullOrEmpty()) {
            ToastUtils.showShort("设备参数异常,无法预览")
            return false
        }
        if (index == 0) {
            // Example: the first call for index 0 finds an empty list and appends. A second call
            // for index 0 finds size 1 and takes the replace branch.
            if (devicesData.size == 0) {
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                // IP
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider
                    .DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData.add(item)
            } else {
                // The replace path calls logout_jni with the slot index and drops that position
                // from devList, and only then logs the new item in.
                SDKGuider.g_sdkGuider.m_comDMGuider.logout_jni(0)
                SDKGuider.g_sdkGuider.m_comDMGuider.devList.removeAt(0)
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider
                    .DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData[0] = item
            }
        } else {
            if (devicesData.size == 1) {
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                // IP
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider
                    .DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData.add(item)
            } else {
                SDKGuider.g_sdkGuider.m_comDMGuider.logout_jni(1)
                SDKGuider.g_sdkGuider.m_comDMGuider.devList.removeAt(1)
                val item = SDKGuider.g_sdkGuider.m_comDMGuider.DeviceItem()
                item.m_szDevName = devName
                item.m_struNetInfo = SDKGuider.g_sdkGuider.m_comDMGuider
                    .DevNetInfo(szIp, szPort, szUserName, szPassword)
                addDevice(item)
                devicesData[1] = item
            }
        }
        // devList is replaced by a copy of devicesData so that its positions match the slot
        // indices used by connectDevice and start.
        SDKGuider.g_sdkGuider.m_comDMGuider.devList = ArrayList(devicesData)
        return true
    }

    /**
     * When surface 1 is created, this callback restarts device1's preview and points the handle at
     * the new holder. When the surface is destroyed, it passes null. device1 must already be
     * bound.
     */
    fun initSurface1() {
        surface_preview_play_1.setZOrderOnTop(true)
        surface_preview_play_1.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // A transparent format lets the frames drawn by the SDK show through the view.
                surface_preview_play_1.holder.setFormat(PixelFormat.TRANSPARENT)
                startPreview(device1, surface_preview_play_1)
                // -1 marks no active preview, so the surface hand-off is skipped.
                if (-1 == device1.m_iPreviewHandle) {
                    return
                }

                if (holder.surface.isValid) {
                    SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(
                        device1.m_iPreviewHandle,
                        0, holder
                    )
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (-1 == device1.m_iPreviewHandle) {
                    return
                }
                if (holder.surface.isValid) {
                    SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(
                        device1.m_iPreviewHandle,
                        0, null
                    )
                }
            }
        })
    }

    /**
     * Same as initSurface1 but for surface 2 and device2.
     */
    fun initSurface2() {
        surface_preview_play_2.setZOrderOnTop(true)
        surface_preview_play_2.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                surface_preview_play_2.holder.setFormat(PixelFormat.TRANSPARENT)
                startPreview(device2, surface_preview_play_2)
                if (-1 == device2.m_iPreviewHandle) {
                    return
                }

                if (holder.surface.isValid) {
                    SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(
                        device2.m_iPreviewHandle,
                        0, holder
                    )
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                if (-1 == device2.m_iPreviewHandle) {
                    return
                }
                if (holder.surface.isValid) {
                    SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlaySurfaceChanged_jni(
                        device2.m_iPreviewHandle,
                        0, null
                    )
                }
            }
        })
    }

    /**
     * Logs in by name and network info. The result is returned as a Boolean, and on failure the
     * toast adds the SDK's last error code.
     */
    fun addDevice(device: DeviceItem): Boolean {
        val loggedIn = SDKGuider.g_sdkGuider.m_comDMGuider.login_v40_jna(device.m_szDevName, device.m_struNetInfo)
        return if (loggedIn) {
            ToastUtils.showShort(device.m_szDevName + "设备添加成功")
            true
        } else {
            ToastUtils.showShort(
                device.m_szDevName + "设备添加失败:" + SDKGuider.g_sdkGuider.GetLastError_jni()
            )
            false

        }
    }

    /**
     * Logs in by devList position only; device is used just for the message text.
     */
    fun connectDevice(device: DeviceItem, index: Int): Boolean {
        val connected = SDKGuider.g_sdkGuider.m_comDMGuider.login_v40_jna_with_index(index)
        return if (connected) {
            ToastUtils.showShort(device.m_szDevName + "设备连接成功")
            true
        } else {
            ToastUtils.showShort(
                device.m_szDevName + "设备连接失败:" +
                        SDKGuider.g_sdkGuider.GetLastError_jni()
            )
            false
        }
    }

    /**
     * 开始播放视频
     */
    fun startPreview(deviceItem: DeviceItem, surface: SurfaceView) {
        // Any running stream on this item is stopped first, so restarting does not leave an old
        // stream running.
        if (deviceItem.m_iPreviewHandle != -1) {
            SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(deviceItem.m_iPreviewHandle)
        }
        val previewinfo = NET_DVR_PREVIEWINFO()
        previewinfo.lChannel = 1
        previewinfo.dwStreamType = 0 // 主码流

        // Video is drawn into the given surface's holder.
        previewinfo.bBlocked = 1
        previewinfo.hHwnd = surface.holder
        // The returned handle is stored as is. A negative value means no preview and gives no
        // toast, while -1 is the value the other checks test for.
        deviceItem.m_iPreviewHandle = SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_V40_jni(
            deviceItem.m_lUserID,
            previewinfo, null
        )
        if (deviceItem.m_iPreviewHandle < 0) {
            return
        } else {
            ToastUtils.showShort("开始播放预览")
        }
    }

    /**
     * 停止播放视频
     */
    fun stopPreview(deviceItem: DeviceItem) {
        // The handle is reset to -1 only when the SDK reports that the stop succeeded; otherwise
        // the old handle stays on the item.
        if (SDKGuider.g_sdkGuider.m_comPreviewGuider.RealPlay_Stop_jni(deviceItem.m_iPreviewHandle)) {
            deviceItem.m_iPreviewHandle = -1
            ToastUtils.showShort("已停止预览")
        }
    }

    /**
     * Unlike stopPreview, this clears each handle to -1 without checking the stop result, before
     * the base class tears down.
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
        super.onDestroy()
    }

}
