/*
 * Bottom popup listing stations fetched from phone/gate/getWaterBodyList with type=site, one name
 * per row. onCreate builds the adapter over mDataList, wires the row click and close button, and
 * only then calls getData. The request's coroutine refills mDataList and refreshes the adapter. A
 * tapped row is highlighted, its StationDetail goes to the IStationSelect listener, and the popup
 * closes 200 ms later.
 */
package com.pritetia.kotlinbase.myview

import android.app.Activity
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.adapter.SmartViewHolder
import com.pritetia.kotlinbase.event.StationDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

@Suppress("UNCHECKED_CAST")
class StationSelectPop (context: Activity,listener: IStationSelect) : BottomPopupView(context) {
    private var mAdpater: BaseRecyclerAdapter<StationDetail>? = null
    private var mListener: IStationSelect = listener
    private var mDataList: MutableList<StationDetail> = mutableListOf()
    private var mContext: Activity = context


    override fun onCreate() {
        super.onCreate()
        // The adapter is built over mDataList itself, so the clear and addAll in getData change what
        // it shows.
        mAdpater = object : BaseRecyclerAdapter<StationDetail>(mDataList, R.layout.item_lake_select) {
            override fun onBindViewHolder(
                holder: SmartViewHolder?,
                model: StationDetail?,
                position: Int
            ) {
                // Each row shows only the station's name.
                holder!!.text(R.id.tv_desc, model!!.name)
            }
        }
        findViewById<RecyclerView>(R.id.rv_lake).adapter = mAdpater
        mAdpater!!.setOnItemClickListener { _, itemview, position, _ ->
            // Highlight the chosen row, report it and close shortly after
            itemview.setBackgroundColor(mContext.resources.getColor(R.color.bg_select))
            itemview.findViewById<TextView>(R.id.tv_desc).setTextColor(mContext.resources.getColor(R.color.app_blue))
            // The position indexes mDataList, so it only matches while that list is the one the
            // adapter was refreshed with.
            mListener.done(mDataList.get(position))
            // The 200 ms delay lets the highlight be seen before the popup closes.
            delayDismiss(200)
        }
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener { dismiss() }
        // getData must follow the adapter assignment, because its coroutine dereferences mAdpater
        // with !!.
        getData()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_station
    }

    fun getData(){
        // The Activity passed in must implement LifecycleOwner, or this cast throws
        // ClassCastException.
        RxHttpScope(mContext as LifecycleOwner).launch {
            val result = RxHttp.get("phone/gate/getWaterBodyList")
                .add("type", "site")
                .toParser(object : MyRxhttpResponseParser<List<StationDetail>>() {}).await()
            // Clearing happens only after await returns, so a request that throws leaves the
            // current rows untouched.
            mDataList.clear()
            mDataList.addAll(result);
            mAdpater!!.refresh(mDataList)
        }
    }

}
