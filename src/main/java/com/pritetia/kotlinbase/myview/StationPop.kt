/*
 * Bottom popup with close, edit and delete buttons; edit and delete each notify the
 * StationListener and then dismiss. getData requests a LakeDetail list in a coroutine tied to the
 * activity, replaces mDataList's contents with the result and passes the list to the adapter.
 */
package com.pritetia.kotlinbase.myview

import android.app.Activity
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.core.BottomPopupView
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

@Suppress("UNCHECKED_CAST")
class StationPop (context: Activity,listener: StationListener) : BottomPopupView(context) {
    private var mAdpater: BaseRecyclerAdapter<LakeDetail>? = null
    private var mListener: StationListener = listener
    private var mDataList: MutableList<LakeDetail> = mutableListOf()
    private var mContext: Activity = context


    override fun onCreate() {
        super.onCreate()
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener { dismiss() }
        // The listener call comes before dismiss, so the edit and delete handlers run before the
        // popup starts closing.
        findViewById<ImageButton>(R.id.ib_edit).setOnClickListener {mListener.edit()
        dismiss()
        }
        findViewById<ImageButton>(R.id.ib_del).setOnClickListener{mListener.del()
        dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_station
    }

    fun getData(){
        // The Activity passed in must implement LifecycleOwner, or this cast throws
        // ClassCastException.
        RxHttpScope(mContext as LifecycleOwner).launch {
            val result = RxHttp.get("")
                .toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {}).await()
            // These lines run only after await returns, so a request that throws leaves the
            // earlier items in place.
            mDataList.clear()
            mDataList.addAll(result);
            mAdpater!!.refresh(mDataList)
        }
    }

}
