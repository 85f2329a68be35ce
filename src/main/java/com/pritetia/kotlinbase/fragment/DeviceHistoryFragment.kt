/*
 * Shows pages of sensor history for one station, which is picked from a popup and filtered by
 * start and end dates held in two text views. Setup registers for events, sets both dates to today
 * and wires the adapter and refresh layout. Choosing a station, pull-to-refresh, load-more and a
 * SersorSaveEvent all go through initData. initData posts the page, station id and date range,
 * then appends the result or replaces the list. mDataList is shared by the adapter, the click
 * handler and initData, and nothing is fetched until a station is chosen.
 */
package com.pritetia.kotlinbase.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.adapter.SmartViewHolder
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.bean.SensorData
import com.pritetia.kotlinbase.bean.WrappData
import com.pritetia.kotlinbase.event.SersorSaveEvent
import com.pritetia.kotlinbase.event.StationDetail
import com.pritetia.kotlinbase.myview.IStationSelect
import com.pritetia.kotlinbase.myview.StationSelectPop
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.ui.SensorDetailActivity
import com.pritetia.kotlinbase.util.SelectDateUtils
import com.pritetia.kotlinbase.widgets.router.Router
import java.text.SimpleDateFormat
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@SuppressLint("SetTextI18n")
class DeviceHistoryFragment : BaseFragment<Any?>(){
    /**
     * Last page requested: set to 1 by dataClear and initData(1), and raised by one on load-more.
     */
    private var pageIndex = 1
    /**
     * Null until a station is chosen in spiLake; the adapter reads its name for every row.
     */
    private var mSelectStation:StationDetail?=null
    /**
     * The same list instance the adapter displays; it is changed in place and then handed to
     * refresh.
     */
    private var mDataList:MutableList<SensorData>  = mutableListOf()
    private var mAdpater:BaseRecyclerAdapter<SensorData>?=null
    override fun getLayoutId() = R.layout.device_history_fragment

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        title?.text = resources.getText(R.string.tab3)
        back?.visibility = View.GONE


        // Both dates start at today in yyyy-MM-dd, so the first query sends timeMin equal to
        // timeMax.
        requireView().findViewById<TextView>(R.id.spi_start_date).text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        requireView().findViewById<TextView>(R.id.spi_end_date).text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        initRefresh()

    }

    /**
     * Reloads from page 1 when a save event arrives; initData ignores this until a station is
     * selected.
     */
    @Subscribe
    fun dataSave(event: SersorSaveEvent){
        initData(1)
    }
    @SuppressLint("SetTextI18n")
    fun initRefresh(){
        val mRecyclerView: RecyclerView = requireView().findViewById(R.id.rv_history)
        mAdpater = object : BaseRecyclerAdapter<SensorData>(mDataList,R.layout.item_station_history){
            // Every row shows the selected station's name, not a field of the record, plus the
            // record's createTime, and hides tv_pinci.
            override fun onBindViewHolder(holder: SmartViewHolder?, model: SensorData?, position: Int) {
                holder!!.text(R.id.tv_desc,mSelectStation!!.name)
                holder.text(R.id.tv_time,model!!.createTime)
                holder.itemView.findViewById<TextView>(R.id.tv_pinci).visibility = View.GONE

            }

        }
        mRecyclerView.adapter = mAdpater
        // Position indexes mDataList, the same list the adapter displays.
        mAdpater!!.setOnItemClickListener { _, _, position, _ ->
            Router.newIntent(mActivity)
                    .putSerializable("data", mDataList[position])
                    .to(SensorDetailActivity::class.java)
                    .launch()


        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // Refresh resets pageIndex to 1 and empties the list first, so this always requests
            // page 1.
            setOnRefreshListener {
                dataClear()
                initData(pageIndex)
            }
            // For example, after page 1 the next request sends current=2, and its rows are
            // appended.
            setOnLoadMoreListener {
                pageIndex += 1
                initData(pageIndex)
            }
        }

    }

    /**
     * The parameter shadows the field; it is copied into the field below so that later load-more
     * calls continue from this page.
     */
    private fun initData(pageIndex: Int) {
        if (mSelectStation==null){
            // Without a station there is nothing to request, so both indicators are stopped here
            // instead of by the request scope.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).run { finishRefresh(); finishLoadMore() }
            return
        }
        this.pageIndex = pageIndex
        // the scope ends the refresh/load-more state of the layout when the request finishes
        RxHttpScope(mContext as LifecycleOwner, requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).launch {
            // Sends the page, a page size of 15, the station id and the two date texts, and parses
            // the reply as WrappData whose list holds the rows.
            val data = RxHttp.postJson("/phone/gate/sensor/data/getSensorHistoryList")
                    .add("current", pageIndex)
                    .add("size", 15)
                    .add("siteId", mSelectStation!!.id)
                    .add("timeMin", requireView().findViewById<TextView>(R.id.spi_start_date).text.toString())
                    .add("timeMax",requireView().findViewById<TextView>(R.id.spi_end_date).text.toString())
                    .toParser(object : MyRxhttpResponseParser<WrappData<SensorData>>() {})
                    .await()

            // Later pages append; page 1 replaces the whole list and shows a toast when it comes
            // back empty.
            if (pageIndex > 1) {
                mDataList.addAll(data.list)
                mAdpater!!.refresh(mDataList)
            } else {
                if (data.list.isEmpty()){
                    ToastUtils.showShort("暂无数据")
                }
                mDataList.clear()
                mDataList.addAll(data.list)
                mAdpater!!.refresh(mDataList)
            }

        }


    }

    /**
     * Empties the list at once, so old rows are gone while the refresh request runs.
     */
    private fun dataClear() {
        pageIndex = 1
        mDataList.clear()
        mAdpater!!.refresh(mDataList)
    }

    @OnClick(R.id.spi_lake)
    fun spiLake() {
        // After a pick, the label shows the station name and the first page loads.
        XPopup.Builder(mActivity)
                .asCustom(StationSelectPop(mActivity!!,object :IStationSelect{
                    override fun done(station: StationDetail) {
                        requireView().findViewById<TextView>(R.id.spi_lake).text = station.name
                        mSelectStation = station
                        initData(1)
                    }
                })).show()
    }
    @OnClick(R.id.spi_start_date)
    fun spiStartDate() {
        // initData reads this text view as timeMin on the next request.
        SelectDateUtils.initTimePicker( mActivity!!,requireView().findViewById<TextView>(R.id.spi_start_date)).show()

            }
    @OnClick(R.id.spi_end_date)
    fun spiEndDate() {
        // initData reads this text view as timeMax on the next request.
        SelectDateUtils.initTimePicker( mActivity!!,requireView().findViewById<TextView>(R.id.spi_end_date)).show()
    }
}
