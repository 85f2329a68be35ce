/*
 * Lists operation-log messages in rv_msg, page by page. Setup installs the adapter and the refresh
 * listeners, then loads page 1. Pull-to-refresh resets to page 1 and empties the list, and
 * load-more advances pageIndex before fetching. The adapter and both paths share the single
 * mDataList: page 1 results replace it, and later pages are appended.
 */
package com.pritetia.kotlinbase.ui

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.event.MessageDetail
import com.pritetia.kotlinbase.network.RxHttpScope
import kotlinx.android.synthetic.main.activity_message.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

//消息中心
class MessageActivity :BaseActivity(){
    /**
     * This is assigned in initRefresh, which must run before initData because initData
     * dereferences it with !!.
     */
    private var mAdpater: BaseQuickAdapter<MessageDetail, BaseViewHolder>? = null

    private var pageIndex=1
    private var mDataList: MutableList<MessageDetail> = ArrayList()
    override fun initEventAndData() {

        title!!.setText("我的消息")
        initRefresh()
        initData(1)

    }

    fun initRefresh(){
        rv_msg.adapter = object :
            BaseQuickAdapter<MessageDetail, BaseViewHolder>(R.layout.item_message, mDataList){
            override fun convert(holder: BaseViewHolder,model: MessageDetail) {
                // Shows "waterBodyName-gateName", for example "River-Gate 3".
                holder.setText(R.id.tv_desc, "${model.waterBodyName}-${model.gateName}")
                holder.setText(R.id.tv_operate, model.operationUserName +"-"+model.operationContent)
                holder.setText(R.id.tv_time, model.operationTime)
            }
        }.also { mAdpater = it }

        refreshLayout.setOnRefreshListener {
            dataClear()
            initData(pageIndex)
        }
        refreshLayout.setOnLoadMoreListener {
            // The field is advanced before the request, so load-more after page 2 requests
            // current=3.
            pageIndex = pageIndex + 1
            initData(pageIndex)
        }
    }

    private fun initData(pageIndex: Int) {
        RxHttpScope(this, refreshLayout).launch {
            val data = RxHttp.postJson("phone/gate/operation/log/listByPage")
                .add("current", pageIndex)
                .add("size", 15)
                .toParser(MessageResponseParser())
                .await()

            // This pageIndex is the parameter, which shadows the field.
            if (pageIndex > 1) {
                mDataList.addAll(data.list)
                mAdpater!!.setList(mDataList)
            } else {
                // The "no data" toast appears only for an empty first page; an empty later page
                // just appends nothing.
                if (data.list.isEmpty()) {
                    ToastUtils.showShort("暂无数据")
                }
                mDataList.clear()
                mDataList.addAll(data.list)
                mAdpater!!.setList(mDataList)
            }
        }

    }

    /**
     * The list is emptied on screen at once, before the refreshed page arrives.
     */
    private fun dataClear() {
        pageIndex = 1
        mDataList.clear()
        mAdpater!!.setList(mDataList)
    }

    override fun getLayout()=R.layout.activity_message
}
