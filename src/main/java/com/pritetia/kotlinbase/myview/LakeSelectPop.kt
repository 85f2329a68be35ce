/*
 * Shows a bottom sheet that lists lakes by name. The list comes from the shared
 * MyUtils.cacheLakeRiver list, or from a GET request when that cache is empty; the request's
 * parsed items are then copied into the cache. onCreate builds the adapter over mDataList before
 * it calls getData, so getData can refresh the adapter through the non-null assertion. Tapping a
 * row highlights it, passes that LakeDetail to the ILakeSelect listener and closes the sheet 200
 * ms later.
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
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LakeSelectPop(context: Activity, listener: ILakeSelect) : BottomPopupView(context) {
    private var mAdpater: BaseRecyclerAdapter<LakeDetail>? = null
    private var mContext: Activity = context
    private var mListener: ILakeSelect = listener
    /**
     * The adapter is built over this list, and getData clears and refills it in place instead of
     * replacing it.
     */
    private var mDataList: MutableList<LakeDetail> = mutableListOf()

    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_lake
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            dismiss()
        }
        var rv = findViewById<RecyclerView>(R.id.rv_lake)
        mAdpater = object : BaseRecyclerAdapter<LakeDetail>(mDataList, R.layout.item_lake_select) {
            override fun onBindViewHolder(holder: SmartViewHolder, model: LakeDetail, position: Int) {
                holder.text(R.id.tv_desc, model.name)
            }
        }
        rv.setAdapter(mAdpater!!)
        // position indexes mDataList directly, so the list must match what the adapter shows.
        mAdpater!!.setOnItemClickListener { parent, view, position, id ->
            view.setBackgroundColor(mContext.resources.getColor(R.color.bg_select))
            view.findViewById<TextView>(R.id.tv_desc).setTextColor(mContext.resources.getColor(R.color.app_blue))
            // The listener gets the chosen item before the sheet closes, so it can act while the
            // popup is still shown.
            mListener.done(mDataList[position])
            delayDismiss(200)
        }
        getData()
    }

    fun getData() {
        // Only ask the server when nothing has been cached yet
        if (MyUtils.cacheLakeRiver.isEmpty()) {
            // The request runs in a scope tied to the hosting activity, so the Activity passed in
            // must also be a LifecycleOwner or this cast throws.
            RxHttpScope((mContext as LifecycleOwner)).launch {
                var lakes = RxHttp.get("/phone/gate/getWaterBodyList")
                    .toParser(LakeDetailListParser()).await()

                mDataList.clear()
                mDataList.addAll(lakes)
                mAdpater!!.refresh(mDataList)
                // The cache is replaced rather than appended to, so the next opening shows exactly
                // this list without a new request.
                MyUtils.cacheLakeRiver.clear()
                MyUtils.cacheLakeRiver.addAll(mDataList)
            }
        } else {
            mDataList.clear()
            mDataList.addAll(MyUtils.cacheLakeRiver)
            mAdpater!!.refresh(mDataList)
        }
    }

}
