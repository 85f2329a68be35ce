// Stand-in for the MPAndroidChart library (not served by any registry): a line chart view that
// keeps the data and settings it is given and draws each data set as a simple line.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    /** The data shown; null when there is none. */
    var data: LineData? = null
        set(value) { field = value; invalidate() }
    var isDrawGridBackgroundEnabled = true; private set
    var isDrawBordersEnabled = false; private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDrawGridBackground(enabled: Boolean) { isDrawGridBackgroundEnabled = enabled }

    fun setDrawBorders(enabled: Boolean) { isDrawBordersEnabled = enabled }

    /** Drops the data. */
    fun clear() { data = null }

    /** The line is drawn at once, without animation. */
    fun animateX(durationMillis: Int) = invalidate()

    override fun onDraw(canvas: Canvas) {
        val d = resources.displayMetrics.density
        val l = 16 * d; val t = l; val r = width - l; val b = height - l
        paint.style = Paint.Style.FILL
        paint.color = 0xFFF0F0F0.toInt()
        if (isDrawGridBackgroundEnabled) canvas.drawRect(l, t, r, b, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = d
        paint.color = Color.GRAY
        if (isDrawBordersEnabled) canvas.drawRect(l, t, r, b, paint)
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) {
            val y = if (xAxis.position == XAxis.XAxisPosition.TOP) t else b
            canvas.drawLine(l, y, r, y, paint)
        }
        if (axisLeft.isEnabled && axisLeft.isDrawAxisLineEnabled) canvas.drawLine(l, t, l, b, paint)
        if (axisRight.isEnabled && axisRight.isDrawAxisLineEnabled) canvas.drawLine(r, t, r, b, paint)
        // Unlike MPAndroidChart, which draws only its no-data text when the data is null, this
        // stub still draws the grid background, borders and axis lines and stops here. It never
        // draws the description, legend, axis labels or grid lines it holds.
        val sets = data?.dataSets ?: return
        val all = sets.flatMap { s -> (0 until s.entryCount).map { s.getEntryForIndex(it) } }
        if (all.isEmpty()) return
        val minX = all.minOf { it.x }; val maxX = all.maxOf { it.x }
        val minY = all.minOf { it.y }; val maxY = all.maxOf { it.y }
        val sx = (r - l) / (if (maxX > minX) maxX - minX else 1f)
        val sy = (b - t) / (if (maxY > minY) maxY - minY else 1f)
        for (s in sets) {
            val n = s.entryCount
            if (n == 0) continue
            val xs = FloatArray(n) { l + (s.getEntryForIndex(it).x - minX) * sx }
            val ys = FloatArray(n) { b - (s.getEntryForIndex(it).y - minY) * sy }
            val cubic = s.mode == LineDataSet.Mode.CUBIC_BEZIER || s.mode == LineDataSet.Mode.HORIZONTAL_BEZIER
            val path = Path().apply { moveTo(xs[0], ys[0]) }
            for (i in 1 until n) {
                val cx = (xs[i - 1] + xs[i]) / 2
                if (cubic) path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]) else path.lineTo(xs[i], ys[i])
            }
            val fill = s.fillDrawable
            if (s.isDrawFilledEnabled && fill != null) {
                canvas.save()
                canvas.clipPath(Path(path).apply { lineTo(xs[n - 1], b); lineTo(xs[0], b); close() })
                fill.setBounds(l.toInt(), t.toInt(), r.toInt(), b.toInt())
                fill.draw(canvas)
                canvas.restore()
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = s.lineWidth * d
            paint.color = s.color
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            for (i in 0 until n) {
                paint.color = s.circleColor
                canvas.drawCircle(xs[i], ys[i], s.circleRadius * d, paint)
                if (!s.isDrawCircleHoleEnabled) continue
                paint.color = Color.WHITE
                canvas.drawCircle(xs[i], ys[i], s.circleRadius * d / 2, paint)
            }
        }
    }
}
