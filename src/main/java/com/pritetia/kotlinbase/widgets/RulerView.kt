package com.pritetia.kotlinbase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * Horizontal ruler from 0 to max with a tick per unit (longer every 5, labelled every 10) and a
 * pointer at the chosen value. Touching or dragging moves the pointer to the nearest unit and
 * calls the listener with (scale, value): scale is the pointer's place from 0f (left) to 1f.
 */
class RulerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var max = 100
    var value = 0
        private set
    private var listener: ((Float, Int) -> Unit)? = null
    private val pad = 16 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = resources.displayMetrics.density
        textSize = 10 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val pointer = Paint(paint).apply { color = Color.parseColor("#007EFF"); strokeWidth *= 3 }

    fun setOnItemChangedListener(listener: (scale: Float, value: Int) -> Unit) {
        this.listener = listener
    }

    private fun xOf(v: Int) = pad + (width - 2 * pad) * v / max

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        for (v in 0..max) {
            val len = h * if (v % 10 == 0) 0.5f else if (v % 5 == 0) 0.35f else 0.2f
            canvas.drawLine(xOf(v), 0f, xOf(v), len, paint)
            if (v % 10 == 0) canvas.drawText(v.toString(), xOf(v), h - 4, paint)
        }
        canvas.drawLine(xOf(value), 0f, xOf(value), h * 0.6f, pointer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val v = ((event.x - pad) / (width - 2 * pad) * max).roundToInt().coerceIn(0, max)
            if (v != value) {
                value = v
                invalidate()
                listener?.invoke(v.toFloat() / max, v)
            }
        }
        return true
    }
}
