/*
 * Searches rivers, lakes and monitoring sites by name and lists the matches. Tapping a row fetches
 * the full detail list and opens the matching detail screen. mDataList is the single list behind
 * the adapter: query replaces its contents and refreshes, and the click handler reads rows from it
 * by position.
 */
package com.pritetia.kotlinbase.ui

import androidx.lifecycle.LifecycleOwner
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.adapter.BaseRecyclerAdapter
import com.pritetia.kotlinbase.adapter.SmartViewHolder
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.event.LakeReal
import com.pritetia.kotlinbase.event.StationDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.widgets.router.Router
import kotlinx.android.synthetic.main.activity_lake_real_watch.*
import rxhttp.await
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class LakeRealWatchActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_lake_real_watch
    }

    private var mAdpater: BaseRecyclerAdapter<LakeReal>? = null
    /**
     * The adapter is built on this same list and the click handler indexes it by position, so its
     * contents must stay in step with what is shown.
     */
    private var mDataList: MutableList<LakeReal> = ArrayList()

    override fun initEventAndData() {

        title!!.text = "河湖站点数据"


        initRefresh()
    }

    fun initRefresh() {

        mAdpater = object : BaseRecyclerAdapter<LakeReal>(mDataList, R.layout.item_message) {
            override fun onBindViewHolder(
                holder: SmartViewHolder?,
                model: LakeReal?,
                position: Int
            ) {
                holder!!.text(R.id.tv_desc, model!!.name)
                // Type 1 marks a river or lake; every other value is shown as a site.
                holder.text(R.id.tv_time, if (model.type == 1) "河湖" else "站点")
            }

        }

        rv_lake_real.setAdapter(mAdpater)
        //添加点击事件
        mAdpater!!.setOnItemClickListener { parent, view, position, id ->
            // The row's detail is looked up by its id in the water body list (type 1) or the site list.
            val row = mDataList[position]
            RxHttpScope(this).launch {
            if (mDataList[position].type == 1) {
                val lakes = RxHttp.get("/phone/gate/getWaterBodyList").toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {}).await()
                // first throws NoSuchElementException when no lake in the response has the row's
                // riverLakeId.
                Router.newIntent(this@LakeRealWatchActivity).to(LakeDetailActivity::class.java).putSerializable("data", lakes.first { it.id == row.riverLakeId }).launch()
            } else {
                // Same endpoint as the lake lookup, with type=site added to get stations instead
                // of water bodies.
                val sites = RxHttp.get("/phone/gate/getWaterBodyList").add("type", "site").toParser(object : MyRxhttpResponseParser<List<StationDetail>>() {}).await()
                Router.newIntent(this@LakeRealWatchActivity).to(StationDetailActivity::class.java).putSerializable("data", sites.first { it.id == row.siteId }).launch()
            }
            }
        }
    }

    @OnClick(R.id.btn_query)
    fun query() {
        val owner = getMContext() as LifecycleOwner
        RxHttpScope(owner).launch {
            val param = RxHttp.get("/phone/wlsl/findRiverOrSite")
                .add("name", edt_query.text.toString())

            val list = param.toParser(object : MyRxhttpResponseParser<List<LakeReal>>() {}).await()
            // An empty result only adds a toast. The list is still cleared below, so old matches
            // disappear.
            if (list.isEmpty()) {
                ToastUtils.showShort("暂无数据")
            }
            mDataList.clear()
            mDataList.addAll(list)
            mAdpater!!.refresh(mDataList)
        }

    }
}
