/*
 * Records a water height and rainfall reading for a chosen gate and posts it to the server. On
 * start it loads the water-body list, caches it in MyUtils.cacheLakeRiver, and fills the first
 * spinner. Picking a water body loads that body's gates into the second spinner, and picking a
 * gate sets currGate. The date field starts at the current minute and can be changed with a bottom
 * time picker. confirm posts only once a gate is chosen and both inputs are filled, then closes
 * the screen a second after the request succeeds.
 */
package com.pritetia.kotlinbase.ui

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import butterknife.OnClick
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.SpiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_write_data.*
import kotlinx.coroutines.delay
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class WriteDataActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_write_data
    }

    override fun initEventAndData() {
        title?.text = "数据录入"
        // The date is shown to the minute only; confirm adds ":00" when sending, so 08:30 becomes
        // 08:30:00.
        spi_date.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
        RxHttpScope(mContext as LifecycleOwner).launch {
            val list =
                RxHttp.get("/phone/gate/getWaterBodyList")
                    .toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {}).await()
            // The cache is cleared before filling, so it holds only the latest response; initSpi
            // runs only after the list has arrived.
            MyUtils.cacheLakeRiver.clear()
            MyUtils.cacheLakeRiver.addAll(list)
            initSpi()
        }
    }

    /**
     * Backing list for the water-body spinner, copied from the shared cache.
     */
    private val lakeList: MutableList<LakeDetail> = ArrayList()
    /**
     * Both selections are set only from spinner callbacks, and reading either before it is set
     * throws, which is why confirm checks isInitialized.
     */
    lateinit var currLake: LakeDetail
    lateinit var currGate: LakeDetail
    fun initSpi() {
        lakeList.addAll(MyUtils.cacheLakeRiver)
        SpiUtils.setSpi(spi_hehu, lakeList) { pos, item ->
            currLake = item
            // Each water-body pick requests that body's gates by type and id and rebinds spi_gate;
            // currGate keeps its earlier value until a gate is picked again.
            RxHttpScope().launch {
                val gateList =
                    RxHttp.get("phone/gate/getWaterBodyList")
                        .add("type", "gate")
                        .add("id", item.id)
                        .toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {}).await()
                SpiUtils.setSpi(spi_gate, gateList) { pos, item ->
                    currGate = item
                }
            }
        }
    }


    @OnClick(R.id.tv_confirm)
    fun confirm() {
        // Only currGate is checked; spi_gate gets its items only from the water-body callback, so
        // a set gate means currLake was set first.
        if (!::currGate.isInitialized) {
            ToastUtils.showShort("请选择闸口")
            return
        }
        val waterHeight = edt_water_height.text.toString()
        val rainfall = edt_rain.text.toString()
        // Because of the early returns, only the first empty field gets focus and an inline error.
        if (waterHeight.isEmpty()) {
            edt_water_height.requestFocus()
            edt_water_height.error = "请填写水位"
            return
        }
        if (rainfall.isEmpty()) {
            edt_rain.requestFocus()
            edt_rain.error = "请填写雨量"
            return
        }
        // Sends the fields as a JSON body; sensorId 1 and dataType 2 are the same fixed values in
        // every record.
        RxHttpScope().launch {
            RxHttp.postJson("phone/gate/sensor/data/add")
                .add("gateId", currGate.id)
                .add("gateName", currGate.name)
                .add("waterBodyName", currLake.name)
                .add("sensorId", 1)
                .add("waterHeight", waterHeight)
                .add("rainfall", rainfall)
                .add("dataType", 2)
                .add("collectTime", "${spi_date.text}:00")
                .toParser(object : MyRxhttpResponseParser<Any>() {}).await()
            ToastUtils.showShort("提交成功")
            // The pause keeps the toast on screen before finish closes the activity.
            delay(1000)
            finish()
        }
    }

    @OnClick(R.id.spi_date)
    fun spiDate() {
        initTimePicker().show()
    }


    /**
     * A new picker is built on each tap. The type flags show year through minute and hide seconds,
     * and a pick writes the same minute format used at startup.
     */
    fun initTimePicker(): TimePickerView {
        val pvTime: TimePickerView =
            TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                spi_date.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
            })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener {})
                .setType(booleanArrayOf(true, true, true, true, true, false)) //年月日时分秒 的显示与否
                .isDialog(true)
                .addOnCancelClickListener {}
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setCancelText(" ")
                .setSubmitText("确定")
                .setTitleSize(18)
                .setTitleText("请选择日期")
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true) //是否循环滚动
                .setTitleColor(Color.parseColor("#343434")) //标题文字颜色
                .setSubmitColor(Color.parseColor("#007EFF")) //确定按钮文字颜色
                .setTitleBgColor(Color.WHITE)
                .setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setTextColorCenter(Color.parseColor("#007EFF"))
                .setDividerColor(Color.TRANSPARENT)
                .build()

        // In dialog mode the picker container is stretched full width and pinned to the bottom,
        // and the window slides in with a 0.3 dim.
        pvTime.dialog?.let {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            it.window?.let { window ->
                window.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                window.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                window.setDimAmount(0.3f)
            }
        }
        return pvTime
    }

}
