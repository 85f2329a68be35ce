/*
 * Looks up, on each read, activity_station_detail's views on the calling activity: the TextViews
 * start_data, end_data and tv_latest_date, ten further TextViews from tv_qiwen to tv_zhuodu, one
 * PowerSpinnerView and one LineChart.
 */
package kotlinx.android.synthetic.main.activity_station_detail

import android.app.Activity
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.pritetia.kotlinbase.R
import com.skydoves.powerspinner.PowerSpinnerView

// Views of layout activity_station_detail the code uses, as the synthetic-views plugin makes them.
val Activity.start_data: TextView get() = findViewById(R.id.start_data)
val Activity.end_data: TextView get() = findViewById(R.id.end_data)
val Activity.tv_latest_date: TextView get() = findViewById(R.id.tv_latest_date)
val Activity.tv_qiwen: TextView get() = findViewById(R.id.tv_qiwen)
val Activity.tv_shuiwen: TextView get() = findViewById(R.id.tv_shuiwen)
val Activity.tv_cod: TextView get() = findViewById(R.id.tv_cod)
val Activity.tv_diandao: TextView get() = findViewById(R.id.tv_diandao)
val Activity.tv_do: TextView get() = findViewById(R.id.tv_do)
val Activity.tv_temp: TextView get() = findViewById(R.id.tv_temp)
val Activity.tv_andan: TextView get() = findViewById(R.id.tv_andan)
val Activity.tv_ph: TextView get() = findViewById(R.id.tv_ph)
val Activity.tv_redox: TextView get() = findViewById(R.id.tv_redox)
val Activity.tv_zhuodu: TextView get() = findViewById(R.id.tv_zhuodu)
/**
 * spi_zhibiao is the only PowerSpinnerView here, the one view of this layout that SpiUtils.setSpi
 * can fill.
 */
val Activity.spi_zhibiao: PowerSpinnerView get() = findViewById(R.id.spi_zhibiao)
/**
 * chart is typed as MPAndroidChart's LineChart, so line-chart members are reachable without a
 * cast.
 */
val Activity.chart: LineChart get() = findViewById(R.id.chart)
