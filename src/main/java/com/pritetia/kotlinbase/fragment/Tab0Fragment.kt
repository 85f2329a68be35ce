/*
 * Shows water-level data for a chosen gate: it loads the water-body list into
 * MyUtils.cacheLakeRiver, fills a water-body spinner from it, and picking a water body fetches
 * that body's gates into a second spinner. Picking a gate stores its id in currWaterId, then
 * requests yesterday's and today's heights and a time series for the chart. The chart request
 * reads the shared fields dateStart, dateEnd and currWaterId, so the date pickers and the gate
 * spinner all refresh it by calling updateChart after updating those fields.
 */
package com.pritetia.kotlinbase.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseFragment
import com.pritetia.kotlinbase.event.HistoryWaterHeight
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.network.MyRxhttpResponseParser
import com.pritetia.kotlinbase.network.RxHttpScope
import com.pritetia.kotlinbase.util.MyUtils
import com.pritetia.kotlinbase.util.SelectDateUtils
import com.pritetia.kotlinbase.util.SpiUtils
import java.text.SimpleDateFormat
import java.util.Date
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class Tab0Fragment : BaseFragment<Any>() {
    /**
     * Holds a copy of the cached water bodies that is handed to the water-body spinner; initSpi
     * refills it each time.
     */
    private val mDataList: MutableList<LakeDetail> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.tab0_fragment
    }


    override fun initView(view: View?, savedInstanceState: Bundle?) {
        title?.text = "闸口数据"
        back?.visibility = View.GONE

        // dateEnd and the other date fields are declared lower down, but property initializers run
        // when the fragment is constructed, so they are already set here.
        requireView().findViewById<TextView>(R.id.tv_today).text = dateEnd;

        requireView().findViewById<TextView>(R.id.tv_yesterday).text = dateYester;

        requireView().findViewById<TextView>(R.id.start_date).text = dateStart;

        requireView().findViewById<TextView>(R.id.end_date).text = dateEnd;

        // Cancelled when this view is destroyed, so initSpi never runs without it.
        RxHttpScope(viewLifecycleOwner).launch {
            val area = RxHttp.get("/phone/gate/getWaterBodyList")

                .toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {})

                .await()

            // Clearing before addAll replaces the shared cache instead of appending a second copy
            // on each load.
            MyUtils.cacheLakeRiver.clear();

            MyUtils.cacheLakeRiver.addAll(area);

            initSpi();


        }

        // Only one indicator exists, so this spinner is given a single-item list.
        SpiUtils.setSpi(requireView().findViewById(R.id.spi_zhibiao), mutableListOf("水位")
            , 0
        )

    }


    /**
     * Thirty days before now as yyyy-MM-dd; with dateEnd this gives the default chart range of the
     * last 30 days up to today.
     */
    private var dateStart = TimeUtils.date2String(
        TimeUtils.getDate(Date(), -30, TimeConstants.DAY),
        SimpleDateFormat("yyyy-MM-dd")
    );

    private var dateEnd = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"));

    private var dateYester = TimeUtils.date2String(
        TimeUtils.getDate(Date(), -1, TimeConstants.DAY),
        SimpleDateFormat("yyyy-MM-dd")
    );

    /**
     * Stays 0 until a gate is picked, so a date change made before any gate is picked sends id 0
     * to the chart request.
     */
    var currWaterId: Int = 0

    /**
     * Must run after the cache has been filled, because it copies MyUtils.cacheLakeRiver into the
     * spinner's list.
     */
    fun initSpi() {
        mDataList.clear()
        mDataList.addAll(MyUtils.cacheLakeRiver)
        // The callback gets the picked LakeDetail and asks the same list endpoint again, this time
        // with type=gate and that body's id, to get its gates.
        SpiUtils.setSpi(requireView().findViewById(R.id.spi_hehu), mDataList, 1)
            { _, lake: LakeDetail ->
                //1：选中闸口  2：刷新闸口数据。
                RxHttpScope().launch {
                    val detail = RxHttp.get("phone/gate/getWaterBodyList")
                        .add(
                            "type", "gate"
                        )
                        .add("id", lake.id)
                        .toParser(object : MyRxhttpResponseParser<List<LakeDetail>>() {}).await()

                    // When a water body has no gates, the gate spinner is given the empty list and
                    // the readouts and chart are cleared, so values from the previous gate do not
                    // stay on screen.
                    if (detail.size==0) {
                        SpiUtils.setSpi(requireView().findViewById(R.id.spi_gate), detail, 0)
                        clear()
                    } else {

                        SpiUtils.setSpi(
                            requireView().findViewById(R.id.spi_gate),
                            detail,
                            1
                        ) { _, item: LakeDetail ->

                                currWaterId = item.id

                                // currWaterId is assigned before this point because updateChart
                                // reads the field and does not take the id as an argument, so this
                                // order makes the chart use the newly picked gate.
                                updateWaterHeight(item.id)
                                updateChart();

                            }

                    }

                }


            };

    }

    /**
     * Puts the two height readouts back to the "-" placeholder and empties the chart.
     */
    fun clear() {
        requireView().findViewById<TextView>(R.id.tv_today_wh).setText("-")

        requireView().findViewById<TextView>(R.id.tv_yesterday_wh).setText("-")

        requireView().findViewById<LineChart>(R.id.chart).clear()
    }

    /**
     * The picker is bound to the start_date TextView, and its callback stores the chosen string so
     * the next chart request uses the new range start.
     */
    @OnClick(R.id.start_date)
    fun startDate() {
        SelectDateUtils.initTimePicker(
            mActivity!!,
            requireView().findViewById<TextView>(R.id.start_date),
            { date: String ->
                dateStart = date

                updateChart();
            }
        ).show()
    }

    /**
     * Mirrors startDate but sets the range end, which also re-runs the chart request.
     */
    @OnClick(R.id.end_date)
    fun endDate() {
        SelectDateUtils.initTimePicker(
            mActivity!!,
            requireView().findViewById<TextView>(R.id.end_date),
            { date: String ->
                dateEnd = date

                updateChart();
            }
        ).show()
    }

    /**
     * Fills the date labels and the two height readouts for the given gate from a single response.
     */
    fun updateWaterHeight(waterid: Int) {
        RxHttpScope().launch {

            val bean = RxHttp.get(
                "gate/sensor/monitor/data/getYesterdayAndTodayWaterHeightByGateId"
            )
                .add("gateId", waterid)
                .toParser(object : MyRxhttpResponseParser<HistoryWaterHeight>() {}).await()



            // The server's dates replace the local yesterday and today strings set in initView.
            requireView().findViewById<TextView>(R.id.tv_today).setText(bean.todayDate);

            requireView().findViewById<TextView>(R.id.tv_yesterday).setText(bean.yesterdayDate);

            // Both readouts are reset to "-" first, so a null height shows the placeholder instead
            // of the previous gate's value.
            requireView().findViewById<TextView>(R.id.tv_today_wh).setText("-");

            requireView().findViewById<TextView>(R.id.tv_yesterday_wh).setText("-");

            if (bean.todayWaterHeight != null) {
                requireView().findViewById<TextView>(R.id.tv_today_wh)
                    .setText(bean.todayWaterHeight.toString());
            }
            if (bean.yesterdayWaterHeight != null) {
                requireView().findViewById<TextView>(R.id.tv_yesterday_wh)
                    .setText(bean.yesterdayWaterHeight.toString());
            }

        }
    }

    /**
     * Posts the range and gate id as JSON; the reply is parsed as an untyped list because each row
     * is itself a list.
     */
    fun updateChart() {
        RxHttpScope().launch {
            val array = RxHttp.postJson(
                "gate/sensor/monitor/data/getRainfallModelByGateId"
            )
                .add("timeStart", dateStart)
                .add("timeEnd", dateEnd)
                .add("id", currWaterId)

                .toParser(object : MyRxhttpResponseParser<List<Any>>() {}).await()

            // each row is [date, value]
            var dates: MutableList<String> = arrayListOf()
            var values: MutableList<Float> = arrayListOf()


            // For example, a row [d, 3.25] adds label d and value 3.25f, so dates and values stay
            // index-aligned.
            for (row in array) {
                row as ArrayList<Any>
                dates.add(row[0] as String)
                values.add((row[1] as Double).toFloat())
            }


            initChart(
                dates.toTypedArray(),
                values.toTypedArray()
            )

        }
    }

    /**
     * Points are drawn at x = 0, 1, 2 and so on, and the formatter turns each index i back into
     * xAxisData[i] as its label.
     */
    fun initChart(xAxisData: Array<String>, yAxisData: Array<Float>) {
        requireView().findViewById<LineChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.chart).setDrawBorders(false);

        requireView().findViewById<LineChart>(R.id.chart).axisLeft.setDrawAxisLine(true);

        requireView().findViewById<LineChart>(R.id.chart).axisRight.setDrawAxisLine(false);

        requireView().findViewById<LineChart>(R.id.chart).axisRight.isEnabled = false;


        // 禁用图例
        requireView().findViewById<LineChart>(R.id.chart).legend.isEnabled = false
        // 旋转标签
        requireView().findViewById<LineChart>(R.id.chart).xAxis.labelRotationAngle = 270f
        val xAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
        xAxis.textSize = 9f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        // This write and the 270f one above both set the same xAxis, so 60f is the angle that is
        // used.
        xAxis.labelRotationAngle = 60f
        xAxis.valueFormatter =
            IndexAxisValueFormatter(xAxisData)
        // With force set to true, labels are spread evenly across the axis, and the label count
        // equals the number of points.
        xAxis.setLabelCount(xAxisData.size, true)
        val leftAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
        leftAxis.setEnabled(true);
// 第一个参数是虚线的长度
// 第二个参数是空白部分的长度
// 第三个参数是虚线的起始位置。
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The x-axis size is passed as the entry count, so both arrays must have the same length,
        // as they do when built by updateChart.
        requireView().findViewById<LineChart>(R.id.chart).data =
            generateDataLine(
                xAxisData.size,
                yAxisData
            )
        // 动画
        requireView().findViewById<LineChart>(R.id.chart).animateX(750)
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * For example, the values [1.2, 1.5] give the entries (0, 1.2) and (1, 1.5), which match the
     * index labels from the formatter.
     */
    private fun generateDataLine(xSize: Int, dataArray: Array<Float>): LineData {
        val entries: ArrayList<Entry> = ArrayList()
        for (i in 0 until xSize) {
            entries.add(
                Entry(
                    i.toFloat(),
                    dataArray.get(i)

                )
            )
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.lineWidth = 1.5f
        dataSet.circleRadius = 2.5f
        dataSet.color = Color.parseColor("#7394FA");
        dataSet.setCircleColor(Color.parseColor("#7394FA"));
        dataSet.highLightColor = Color.parseColor("#ffffff");
        dataSet.setDrawValues(false)
        // Cubic Bézier mode draws a smoothed curve through the points, and the gradient fill below
        // it comes from the drawable set further down.
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable = resources.getDrawable(R.drawable.line_gradient_bg_shape);
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(dataSet)
        return LineData(dataSets)
    }
}
