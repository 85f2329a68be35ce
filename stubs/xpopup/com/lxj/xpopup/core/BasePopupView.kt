// Stand-in for the XPopup library (not served by any registry): the popup base classes, each shown in
// an android.app.Dialog whose content is the popup itself.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.FrameLayout

/**
 * Inflates getImplLayoutId() into itself and calls onCreate() on the first show(); onShow() follows
 * each show and onDismiss() each dismissal (dismiss(), back key or outside touch when allowed).
 */
open class BasePopupView(context: Context) : FrameLayout(context) {
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
    private var dialog: Dialog? = null

    protected open fun getImplLayoutId(): Int = 0

    /** A positive value caps the popup's height in pixels. */
    protected open fun getMaxHeight(): Int = 0

    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun onDismiss() {}

    /** Sets where the dialog window sits and how large it is. */
    internal open fun place(w: Window) = w.setGravity(Gravity.CENTER)

    open fun show(): BasePopupView {
        val d = dialog ?: object : Dialog(context) {
            // Called synchronously by Dialog.dismiss(), unlike the posted dismiss listener.
            override fun onStop() {
                super.onStop()
                this@BasePopupView.onDismiss()
            }
        }.also {
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), this, true)
            onCreate()
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(this)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window!!.setLayout(WRAP_CONTENT, WRAP_CONTENT)
            place(it.window!!)
            dialog = it
        }
        d.setCanceledOnTouchOutside(dismissOnTouchOutside)
        d.setCancelable(dismissOnBackPressed)
        d.show()
        onShow()
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun delayDismiss(delay: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, delay)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val max = getMaxHeight()
        val capped = max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ||
                MeasureSpec.getSize(heightMeasureSpec) > max)
        super.onMeasure(widthMeasureSpec, if (capped) MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) else heightMeasureSpec)
    }
}

/** Shown in the middle of the screen. */
open class CenterPopupView(context: Context) : BasePopupView(context)

/** Shown full width along the bottom edge. */
open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun place(w: Window) {
        w.setGravity(Gravity.BOTTOM)
        w.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }
}

/** Shown at the side of the screen (no caller names a view to attach to). */
open class HorizontalAttachPopupView(context: Context) : BasePopupView(context) {
    override fun place(w: Window) = w.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
}
