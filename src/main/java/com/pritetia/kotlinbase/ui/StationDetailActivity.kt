/*
 * Shows one monitoring station's sensor readings between two selectable dates. The latest reading
 * fills a row of text fields, and one chosen indicator is drawn as a line chart over time.
 * initEventAndData sets the default date range, wires the indicator spinner and reads the station
 * id from the intent before the first getData call. Each date pick reloads through getData, which
 * stores the result in mDatas, while a spinner pick only redraws from mDatas. startChart turns
 * mDatas into parallel label and value arrays, which initChart and generateDataLine turn into
 * chart entries.
 */
package com.pritetia.kotlinbase.ui

import android.graphics.Color
import android.view.View
import butterknife.OnClick
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.bean.SensorData
import com.pritetia.kotlinbase.event.StationDetail
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.DateUtils
import com.pritetia.kotlinbase.util.SelectDateUtils
import com.pritetia.kotlinbase.util.SpiUtils
import com.pritetia.kotlinbase.widgets.router.Router
import kotlinx.android.synthetic.main.activity_station_detail.*
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import java.text.SimpleDateFormat

class StationDetailActivity : BaseActivity()  {
    override fun getLayout() = R.layout.activity_station_detail

    /**
     * Set from the launching intent before any request is made, and 0 until then.
     */
    var stationId: Int = 0
    /**
     * Last non-empty result of getData. Spinner changes redraw from this list without a new
     * request.
     */
    var mDatas: List<SensorData> = listOf()
    /**
     * Field key of the indicator to chart. While it is empty, startChart falls back to ai, so the
     * first label's field is shown until the spinner picks another.
     */
    private var currZhibiaoCode: String = ""
    /**
     * Spinner labels. Their order must match the when in initSpi, which maps zhibiao[i] to a field
     * key by position.
     */
    private var zhibiao: MutableList<String> = mutableListOf("气温","水温","化学需氧量","电导率","溶解氧","温度","氨氮","ph","氧化还原电位","浊度1")

    override fun initEventAndData() {
        title!!.text = "站点详情"
        ib_more!!.visibility = View.VISIBLE
        ib_more!!.setOnClickListener {
            Router.newIntent(this)
                .to(MonitorActivity::class.java)
                .launch()
        }
        // The date texts are both displayed and sent as timeMin and timeMax, so their yyyy-MM-dd
        // form is what the request uses.
        end_data.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        // The default range starts from today's date shifted by -30 through DateUtils.add.
        start_data.text = DateUtils.add(TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")),-30)
        initSpi()
        // The activity must be started with a StationDetail under "data". Without it, this cast
        // throws before any request is made.
        val stationDetail = intent.getSerializableExtra("data") as StationDetail
        stationId = stationDetail.id
        // Runs after stationId is set, so the first request targets the launching station.
        getData()
    }

    @OnClick(R.id.start_data)
    fun spiStartDate() {
        // Picking a date rewrites start_data and then reloads with the new range.
        SelectDateUtils.initTimePicker(this, start_data) { getData() }.show()
    }

    @OnClick(R.id.end_data)
    fun spiEndDate() {
        SelectDateUtils.initTimePicker(this, end_data) { getData() }.show()
    }

    fun getData() {
        RxHttpScope().launch{
            // The range is read straight from the date views at call time, so the request matches
            // what is shown.
            val list = RxHttp.postJson("phone/gate/sensor/data/getSiteDetail")
                .add("siteId", stationId)
                .add("timeMin", start_data.text.toString())
                .add("timeMax", end_data.text.toString())
                .toParser<List<SensorData>>(SensorDataListParser())
                .await()
            // On an empty result, mDatas, the text fields and the chart keep the previous data,
            // and only a toast appears.
            if (list.isNotEmpty()){
                mDatas = list
                // The first element of the list is treated as the latest reading for the text
                // fields.
                showUI(list[0])
                startChart()
            }else{
                ToastUtils.showShort("暂无数据")
            }

        }
    }
    fun startChart(){
        val labels: MutableList<String> = mutableListOf()
        val data: MutableList<Float> = mutableListOf()
        // Labels and values are appended together, so labels[i] and data[i] describe the same reading.
        mDatas.forEach(){
            // A reading whose field is empty or not a number is skipped, label and value both.
            val value = when(currZhibiaoCode){
                "ai"->  it.ai
                "c" ->  it.c
                "codmn" -> it.codmn
                "cond" -> it.cond
                "do" -> it.`do`
                "mst" -> it.mst
                "nh4n" -> it.nh4n
                "ph" -> it.ph
                "redox" -> it.redox
                "turb" -> it.turb
                else ->  it.ai
            }.toFloatOrNull() ?: return@forEach
            // For example, readings with codmn "3.1", "" and "2.8" give data [3.1, 2.8] and two
            // labels, because the blank reading is dropped.
            labels.add(DateUtils.dateOnly(it.tt))
            data.add(value)
        }
        // The two arrays are equal in size by construction, which generateDataLine relies on when
        // it indexes values by the label count.
        initChart(labels.toTypedArray(), data.toTypedArray())
    }

    fun initSpi(){
        // The index argument is unused. Matching is by label text, and an unmatched label falls
        // back to ai.
        SpiUtils.setSpi(spi_zhibiao, zhibiao) { index, item ->
            currZhibiaoCode = when(item){
                zhibiao[0]->"ai"
                zhibiao[1]->"c"
                zhibiao[2]->"codmn"
                zhibiao[3]->"cond"
                zhibiao[4]->"do"
                zhibiao[5]->"mst"
                zhibiao[6]->"nh4n"
                zhibiao[7]->"ph"
                zhibiao[8]->"redox"
                zhibiao[9]->"turb"
                else ->"ai"
            }
            // Redraws from the cached mDatas without a request. With no data loaded yet, the chart
            // is built with no points.
            startChart();
        }
    }

    fun showUI(item: SensorData){
        // The text fields show raw strings from the reading, unlike the chart, which parses them
        // to numbers.
        tv_latest_date.text = item.createTime
        tv_qiwen.text = item.ai
        tv_shuiwen.text = item.c
        tv_cod.text = item.codmn
        tv_diandao.text = item.cond
        tv_do.text = item.`do`
        tv_temp.text = item.mst
        tv_andan.text = item.nh4n
        tv_ph.text = item.ph
        tv_redox.text = item.redox
        tv_zhuodu.text = item.turb
    }

    fun initChart(xAxisData: Array<String>,yAxisData: Array<Float>) {
        //不显示描述文字
        chart.description.isEnabled = false

        //不绘制网格背景
        chart.setDrawGridBackground(false)

        chart.setDrawBorders(false) //图的边框


        chart.axisLeft.setDrawAxisLine(true) //左边轴线

        chart.axisRight.setDrawAxisLine(false) //右边轴线
        chart.axisRight.isEnabled = false //右边的y轴不显示
        chart.legend.isEnabled = false // 去掉图例

        //设置x轴文字倾斜 270度
        chart.xAxis.labelRotationAngle = 270f
        //下面x坐标轴的设置！
        val xAxis = chart.xAxis
        xAxis.textSize = 9f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false) // 网格
        xAxis.setDrawAxisLine(true) //x轴轴线
        // Replaces the 270 degree rotation set a few lines above, so the labels end up at 60
        // degrees.
        xAxis.labelRotationAngle = 60F
        // Maps x value i to xAxisData[i], which pairs with generateDataLine using the index as x.
        xAxis.valueFormatter = IndexAxisValueFormatter(xAxisData)
        //自定义x轴标签显示的个数
        xAxis.setLabelCount(xAxisData.size, true)

        // 设置左侧y轴
        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.enableGridDashedLine(10f, 10f, 0f)

        //默认右侧y轴
        chart.axisRight

        // Passing the label count as the size ties the number of points to the number of labels.
        chart.data = generateDataLine(xAxisData.size,yAxisData)

        // Animates along the x axis over 750 ms, and invalidate then redraws the chart with the
        // new data.
        chart.animateX(750)
        chart.invalidate()
    }

    /** 获取表格数据  */
    private fun generateDataLine(xSize: Int, dataArray: Array<Float>): LineData {
        val entries = ArrayList<Entry>()

        // Each value gets its index as x. For example, values [3.1, 2.8] become points (0, 3.1)
        // and (1, 2.8), shown under labels[0] and labels[1]. dataArray must hold at least xSize
        // values.
        for (i in 0 until xSize) {
            entries.add(Entry(i.toFloat(), dataArray[i]))
        }

        // 每一个LineDataSet代表一条线
        val lineDataSet = LineDataSet(entries, "")
        lineDataSet.lineWidth = 1.5f
        lineDataSet.circleRadius = 2.5f
        lineDataSet.color = Color.parseColor("#36D8FF")
        lineDataSet.setCircleColor(Color.parseColor("#36D8FF"))
        lineDataSet.highLightColor = Color.parseColor("#ffffff")

        // Values are hidden on the points, and the area under the curve is filled with the
        // gradient drawable set below.
        lineDataSet.setDrawValues(false)
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setDrawCircleHole(false)

        lineDataSet.setDrawFilled(true)
        lineDataSet.fillDrawable = resources.getDrawable((R.drawable.line_gradient_bg_shape))

        val mLineDataSets = ArrayList<ILineDataSet>()
        mLineDataSets.add(lineDataSet)

        return LineData(mLineDataSets)
    }

}
