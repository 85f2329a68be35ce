/*
 * Builds a bottom-sheet date picker dialog that writes the chosen date into a TextView as
 * yyyy-MM-dd and then passes the same string to an optional callback. The picker is only built
 * here, and the caller shows it through the returned TimePickerView.
 */
package com.pritetia.kotlinbase.util

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.pritetia.kotlinbase.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object SelectDateUtils {
    fun initTimePicker(context: Context, dateView: TextView, onSelect: ((String) -> Unit)? = null): TimePickerView {
        // The setType flags keep only the year, month and day wheels; isCyclic wraps each wheel,
        // the initial selection is the current time, and setOutSideCancelable lets a tap outside
        // dismiss the dialog.
        return TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                var st = format.format(date)
                // The TextView is updated before onSelect runs, so the callback sees the new text
                // already in place.
                dateView.text = st
                onSelect?.invoke(st)
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    // Changes while scrolling are ignored; only the submit button reports a date.
                    override fun onTimeSelectChanged(date: Date?) { }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .addOnCancelClickListener(object : View.OnClickListener {
                    // Cancel adds no action of its own, and its label is a single space, so the
                    // button shows no text.
                    override fun onClick(v: View?) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setCancelText(" ")
                .setSubmitText("确定")
                .setTitleSize(18)
                .setTitleText("请选择日期")
                .isCyclic(true)
                .setOutSideCancelable(true)
                .setTitleColor(Color.parseColor("#343434"))
                .setSubmitColor(Color.parseColor("#007EFF"))
                .setTitleBgColor(Color.WHITE)
                .setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setTextColorCenter(Color.parseColor("#007EFF"))
                .setDividerColor(Color.TRANSPARENT)
                .build().apply {

                    // The dialog exists only because isDialog(true) was set; its content is
                    // stretched to full width and pinned to the bottom.
                    var mDialog= dialog
                    if (mDialog != null){
                        val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM)
                        params.leftMargin = 0
                        params.rightMargin = 0
                        dialogContainerLayout.layoutParams = params
                        val dialogWindow = mDialog.window
                        if (dialogWindow != null) {
                            // The window slides in with the picker's animation style, sits at the
                            // bottom, and dims the content behind it by 0.3.
                            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                            dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                            dialogWindow.setDimAmount(0.3f)
                        }
                    }
                }
    }
}
