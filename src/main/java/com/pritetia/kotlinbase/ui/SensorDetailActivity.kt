/*
 * Shows one sensor record passed in the intent extra "data", lets the user unlock its ten value
 * fields, and posts the edited record to the server. initEventAndData must run first: it sets
 * mSensorData, locks the fields in ll_container and fills them through showUI. edit toggles
 * isEdit, which controls whether the fields accept input and whether btn_ok shows. save copies the
 * fields back into the same object, sends it as JSON, and then shows a toast, broadcasts
 * SersorSaveEvent and closes the screen.
 */
package com.pritetia.kotlinbase.ui

import android.view.View

import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.bean.SensorData
import com.pritetia.kotlinbase.event.SersorSaveEvent
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.JsonUtil
import com.pritetia.kotlinbase.util.setChildClickable

import kotlinx.android.synthetic.main.activity_sensor_detail.*

import org.greenrobot.eventbus.EventBus

import rxhttp.wrapper.param.RxHttp
import com.pritetia.kotlinbase.network.toResponse

class SensorDetailActivity : BaseActivity() {

    /**
     * Assigned only in initEventAndData; calling showUI or save before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSensorData: SensorData

    override fun getLayout(): Int = R.layout.activity_sensor_detail

    /**
     * False means the fields are locked and btn_ok is hidden; edit flips it.
     */
    var isEdit = false

    override fun initEventAndData() {
        title!!.setText("传感器数据详情")
        moreText!!.setText("编辑")
        moreText!!.setVisibility(View.VISIBLE)

        // A missing extra makes this non-null cast throw, so the screen cannot open without a
        // SensorData.
        mSensorData = intent.getSerializableExtra("data") as SensorData
        // The screen opens read-only; only edit unlocks the fields.
        ll_container.setChildClickable(false)

        showUI(mSensorData)
    }

    @OnClick(R.id.btn_edit)
    fun edit() {
        // Each click flips the mode: the first unlocks the fields and shows btn_ok, the second
        // locks them and hides it again.
        isEdit = !isEdit
        ll_container.setChildClickable(isEdit)
        btn_ok.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.btn_ok)
    fun save() {
        // edt_1 to edt_10 map to the fields in the same order as showUI; change both together or
        // values land in the wrong field.
        mSensorData.ai = edt_1.text.toString()
        mSensorData.c = edt_2.text.toString()
        mSensorData.codmn = edt_3.text.toString()
        mSensorData.cond = edt_4.text.toString()
        mSensorData.`do` = edt_5.text.toString()
        mSensorData.mst = edt_6.text.toString()
        mSensorData.nh4n = edt_7.text.toString()
        mSensorData.ph = edt_8.text.toString()
        mSensorData.redox = edt_9.text.toString()
        mSensorData.turb = edt_10.text.toString()
        RxHttpScope().launch {
            RxHttp.postJson("/phone/gate/sensor/data/update").addAll(JsonUtil.objectToJson(mSensorData))
                .toResponse<Any>().await()
            // These steps follow the await, so they run only after the request returns.
            ToastUtils.showShort("保存成功")
            EventBus.getDefault().post(SersorSaveEvent())
            finish()
        }
    }

    fun showUI(item: SensorData) {
        tv_station_name.setText(item.siteName)
        tv_date.setText(item.createTime)
        edt_1.setText(item.ai)
        edt_2.setText(item.c)
        edt_3.setText(item.codmn)
        edt_4.setText(item.cond)
        edt_5.setText(item.`do`)
        edt_6.setText(item.mst)
        edt_7.setText(item.nh4n)
        edt_8.setText(item.ph)
        edt_9.setText(item.redox)
        edt_10.setText(item.turb)
    }
}
