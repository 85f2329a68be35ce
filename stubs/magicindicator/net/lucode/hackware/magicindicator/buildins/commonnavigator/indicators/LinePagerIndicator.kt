// Stand-in for the MagicIndicator library (not served by any registry): a line along the bottom
// under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    /** MODE_MATCH_EDGE: the title's full width; MODE_WRAP_CONTENT: its text's width. */
    var mode = MODE_MATCH_EDGE
    private var colors = intArrayOf()
    private var index = 0
    private var title: View? = null
    private val lineHeight = 3 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The line takes colors[index % size]. */
    fun setColors(vararg colors: Int) {
        this.colors = colors
        invalidate()
    }

    override fun onPageSelected(index: Int, title: View?) {
        this.index = index
        this.title = title
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val t = title ?: return
        if (colors.isEmpty()) return
        var l = t.left.toFloat()
        var r = t.right.toFloat()
        if (mode == MODE_WRAP_CONTENT && t is TextView) {
            val half = t.paint.measureText(t.text.toString()) / 2
            val c = (l + r) / 2
            l = c - half
            r = c + half
        }
        paint.color = colors[index % colors.size]
        canvas.drawRect(l, height - lineHeight, r, height.toFloat(), paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
    }
}
