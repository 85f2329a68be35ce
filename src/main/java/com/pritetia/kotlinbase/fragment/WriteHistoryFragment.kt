/*
 * Shows water-level and rainfall readings for one gate over a date range. On startup it puts a
 * week ago and today into the two date fields, sets up the list and pull-to-refresh, then fetches
 * the water bodies into a shared cache and builds the water-body spinner. Picking a water body
 * fetches its gates into a second spinner, and picking a gate stores it in currGate and loads the
 * readings. Pull-to-refresh and every confirmed date also reload, but a load is refused until a
 * gate has been picked.
 */
package com.pritetia.kotlinbase.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.skydoves.powerspinner.PowerSpinnerView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.adapter.SmartViewHolder
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.event.HistoryWriteDataDto
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.SpiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import rxhttp.wrapper.param.RxHttp
import com.pritetia.kotlinbase.network.toResponse

class WriteHistoryFragment : BaseFragment<HistoryWriteDataDto>() {
    override fun getLayoutId() = R.layout.write_history_fragment
    /**
     * Stays unset until a gate is picked in the gate spinner, so initData checks isInitialized
     * before reading it.
     */
    lateinit var currGate: LakeDetail
    private var mAdpater: BaseRecyclerAdapter<HistoryWriteDataDto>? = null
    private var pageIndex = 1
    /**
     * Copy of MyUtils.cacheLakeRiver that backs the water-body spinner, refilled on each initSpi
     * call.
     */
    private val mDataList = mutableListOf<LakeDetail>()
    /**
     * The same list object is handed to the adapter, so initData and dataClear change it in place
     * and then call refresh.
     */
    private var datas = mutableListOf<HistoryWriteDataDto>()
    /**
     * Worked out once, when the fragment object is built: seven days back from that moment, as
     * yyyy-MM-dd. For example, a fragment built on the 10th of a month gives the 3rd.
     */
    private val dateWeekAgo =
        TimeUtils.date2String(
            TimeUtils.getDate(Date(), -7, TimeConstants.DAY),
            SimpleDateFormat("yyyy-MM-dd")
        )

    @SuppressLint("SimpleDateFormat")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        title?.text = resources.getText(R.string.tab3)
        back?.visibility = View.GONE

        // These two texts are read back in initData as timeMin and timeMax, so they set the
        // default query range.
        requireView().findViewById<TextView>(R.id.spi_start_date).text =
            dateWeekAgo
        requireView().findViewById<TextView>(R.id.spi_end_date).text =
            TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))

        // Must run before any load, because initData and dataClear dereference mAdpater with !!.
        initRefresh()

        RxHttpScope(viewLifecycleOwner).launch {
            val data = RxHttp.get("/phone/gate/getWaterBodyList")
                .toResponse<List<LakeDetail>>()
                .await()

            // The cache is cleared and refilled before initSpi copies it, so the spinner lists
            // exactly this response.
            MyUtils.cacheLakeRiver.clear()
            MyUtils.cacheLakeRiver.addAll(data)

            initSpi()
        }
    }

    fun initSpi() {
        mDataList.clear()
        mDataList.addAll(MyUtils.cacheLakeRiver)
        val spiHehu = requireView().findViewById<PowerSpinnerView>(R.id.spi_hehu)
        // Each pick of a water body asks the server for that body's gates (type=gate, id of the
        // body) and rebuilds the gate spinner. currGate keeps the earlier gate until a new one is
        // picked.
        SpiUtils.setSpi(spiHehu, mDataList) { index, waterBody ->
            RxHttpScope().launch {
                val data = RxHttp.get("phone/gate/getWaterBodyList")
                    .add("type", "gate")
                    .add("id", waterBody.id)
                    .toResponse<MutableList<LakeDetail>>()
                    .await()

                val spiZhakou =
                    requireView().findViewById<PowerSpinnerView>(R.id.spi_gate)
                // Picking a gate is the only place currGate is set, and it loads the readings
                // straight away.
                SpiUtils.setSpi(spiZhakou, data) { indexGate, gate ->
                    currGate = gate
                    initData()
                }
            }
        }
    }

    //数据加载
    fun initRefresh() {
        requireView().findViewById<RecyclerView>(R.id.rv_history).run {

            mAdpater = object :
                BaseRecyclerAdapter<HistoryWriteDataDto>(
                    datas,
                    R.layout.item_luru_history
                ) {
                // Binds one reading per row. Water level and rainfall get text labels in front of
                // them. Both holder and model are forced non-null.
                override fun onBindViewHolder(
                    holder: SmartViewHolder?,
                    model: HistoryWriteDataDto?,
                    position: Int,
                ) {
                    holder!!.text(R.id.tv_water_body, model!!.waterBodyName)
                    holder.text(R.id.tv_time, model.createTime)
                    holder.text(R.id.tv_zhakou_name, model.gateName)
                    holder.text(R.id.tv_wh, "水位:${model.waterHeight}")
                    holder.text(R.id.tv_yuliang, "雨量:${model.rainfall}")
                }
            }

            adapter = mAdpater

            mAdpater!!.setOnItemClickListener { parent, view, position, id ->
            }
        }

        // Clears the list first, so old rows vanish while the new request runs. If no gate is
        // chosen yet, initData finishes the refresh at once.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            dataClear()
            initData()
        }

        // Load-more is off because one request returns the whole date range.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }


    fun initData() {
        // finishRefresh is needed here, otherwise a pull-to-refresh with no gate chosen would keep
        // its indicator spinning.
        if (!this::currGate.isInitialized) {
            ToastUtils.showShort("请选择闸口")
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            return
        }
        RxHttpScope(
            getMContext() as LifecycleOwner
            , requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        ).launch {
            // The water-body id is filled from the chosen gate's id. The range comes from whatever
            // text the date fields show at call time.
            val data = RxHttp.get("phone/gate/sensor/data/getList")
                .add("waterBodyId", currGate.id)
                .add("dataType", 2)
                .add("timeMin", requireView().findViewById<TextView>(R.id.spi_start_date).text.toString())
                .add("timeMax", requireView().findViewById<TextView>(R.id.spi_end_date).text.toString())
                .toResponse<List<HistoryWriteDataDto>>()
                .await()
            // The list is replaced, not appended, so each load shows only the current gate and
            // range.
            datas.clear()
            datas.addAll(data)
            mAdpater!!.refresh(datas)

            // An empty result leaves the list empty and only shows a toast.
            if (data.isEmpty()) {
                ToastUtils.showShort("暂无数据")
            }
        }
    }

    private fun dataClear() {
        datas.clear()
        mAdpater!!.refresh(datas)
    }

    /**
     * Both date fields share initTimePicker and pass their own TextView, and that view is the one
     * the picked date is written into.
     */
    @OnClick(R.id.spi_start_date)
    fun spiStartDate() {
        initTimePicker(requireView().findViewById<TextView>(R.id.spi_start_date)).show()
    }


    @OnClick(R.id.spi_end_date)
    fun spiEndDate() {
        initTimePicker(requireView().findViewById<TextView>(R.id.spi_end_date)).show()
    }

    @SuppressLint("SimpleDateFormat")
    fun initTimePicker(dateView: TextView): TimePickerView {
        // A new picker is built on every click. On confirm it writes the date as yyyy-MM-dd into
        // the given view and reloads. Only the year, month and day wheels are enabled by setType.
        val pvTime = TimePickerBuilder(getMActivity()) { date, v ->
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            dateView.text = sdf.format(date)

            initData()
        }
            .setTimeSelectChangeListener { date -> }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener { v -> }
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .setCancelText(" ")
            .setSubmitText("确定")
            .setTitleSize(18)
            .setTitleText("请选择日期")
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setTitleColor(Color.parseColor("#343434"))
            .setSubmitColor(Color.parseColor("#007EFF"))
            .setTitleBgColor(Color.WHITE)
            .setDate(Calendar.getInstance())
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#007EFF"))
            .setDividerColor(Color.TRANSPARENT)
            .build()

        // In dialog mode the container is made full width and anchored at the bottom, and the
        // window slides in with a 0.3 dim behind it.
        val mDialog = pvTime.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }
        return pvTime
    }


}
