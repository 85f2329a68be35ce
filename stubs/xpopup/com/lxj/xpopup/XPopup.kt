// Stand-in for the XPopup library (not served by any registry): the builder that sets up and returns
// popups, with the confirm and image-viewer popups it builds in code.
package com.lxj.xpopup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * Builds the two popups in code; each builder method passes its popup to asCustom, which copies
 * the two dismiss flags onto it before the caller shows it.
 */
object XPopup {
    class Builder(private val context: Context?) {
        private var outside = true
        private var back = true

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { outside = dismiss }
        fun dismissOnBackPressed(dismiss: Boolean) = apply { back = dismiss }

        fun asCustom(popup: BasePopupView): BasePopupView =
            popup.also { it.dismissOnTouchOutside = outside; it.dismissOnBackPressed = back }

        /** Title, text and the buttons 取消 (tag "cancel") and 确定 (tag "confirm", calls the listener). */
        fun asConfirm(title: CharSequence?, content: CharSequence?, listener: OnConfirmListener?): BasePopupView =
            asCustom(ConfirmPopupView(context!!, title, content, listener))

        /** Shows url full screen through the loader (the ImageView has tag "image"; a tap closes it). */
        fun asImageViewer(srcView: ImageView?, url: Any, loader: XPopupImageLoader): BasePopupView =
            asCustom(ImageViewerPopupView(context!!, srcView, url, loader))
    }
}

private class ConfirmPopupView(
    context: Context, val title: CharSequence?, val content: CharSequence?, val listener: OnConfirmListener?
) : CenterPopupView(context) {
    override fun onCreate() {
        val pad = (16 * resources.displayMetrics.density).toInt()
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad / 2)
        }
        for ((text, tag, size) in listOf(Triple(title, "title", 18f), Triple(content, "content", 15f)))
            box.addView(TextView(context).also { it.text = text; it.tag = tag; it.textSize = size; it.setPadding(0, 0, 0, pad) })
        val row = LinearLayout(context).apply { gravity = Gravity.END }
        for ((text, tag) in listOf("取消" to "cancel", "确定" to "confirm"))
            row.addView(Button(context).also {
                it.text = text
                it.tag = tag
                it.setOnClickListener { if (tag == "confirm") listener?.onConfirm(); dismiss() }
            })
        box.addView(row)
        addView(box, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
}

private class ImageViewerPopupView(
    context: Context, val srcView: ImageView?, val url: Any, val loader: XPopupImageLoader
) : BasePopupView(context) {
    override fun place(w: Window) = w.setLayout(MATCH_PARENT, MATCH_PARENT)

    override fun onCreate() {
        setBackgroundColor(Color.BLACK)
        val iv = ImageView(context).apply {
            tag = "image"
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Only the source view's current picture is copied. The real XPopup viewer also plays
            // an opening animation from the source view's position; this stub does not.
            setImageDrawable(srcView?.drawable)
            setOnClickListener { dismiss() }
        }
        addView(iv, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        loader.loadImage(0, url, iv)
    }
}
