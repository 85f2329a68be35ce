// Stand-in for the Android-PickerView library (not served by any registry): collects the time
// picker's settings (read by TimePickerView); the wheel look settings are only recorded.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public OnTimeSelectChangeListener changeListener;
    public View.OnClickListener cancelListener;
    /** Year, month, day, hour, minute, second shown or not. */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog, cyclic, outSideCancelable = true, alphaGradient, centerLabel;
    public Calendar date;
    public String title = "", submitText = "确定", cancelText = "取消";
    public String[] labels = {};
    public int titleSize = 18, titleColor = Color.BLACK, submitColor = Color.BLUE, titleBgColor = Color.WHITE,
            textColorCenter = Color.BLACK, dividerColor, itemVisibleCount;
    public float lineSpacingMultiplier;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) { changeListener = l; return this; }
    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener l) { cancelListener = l; return this; }
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }
    public TimePickerBuilder isDialog(boolean isDialog) { this.isDialog = isDialog; return this; }
    public TimePickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float m) { lineSpacingMultiplier = m; return this; }
    public TimePickerBuilder isAlphaGradient(boolean b) { alphaGradient = b; return this; }
    public TimePickerBuilder setCancelText(String text) { cancelText = text; return this; }
    public TimePickerBuilder setSubmitText(String text) { submitText = text; return this; }
    public TimePickerBuilder setTitleSize(int size) { titleSize = size; return this; }
    public TimePickerBuilder setTitleText(String text) { title = text; return this; }
    public TimePickerBuilder isCyclic(boolean b) { cyclic = b; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean b) { outSideCancelable = b; return this; }
    public TimePickerBuilder setTitleColor(int color) { titleColor = color; return this; }
    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }
    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder setLabel(String... labels) { this.labels = labels; return this; }
    /**
     * centerLabel is only recorded: TimePickerView appends the label to every value on each wheel,
     * whereas in the library isCenterLabel(true) shows the label only beside the selected row.
     */
    public TimePickerBuilder isCenterLabel(boolean b) { centerLabel = b; return this; }
    public TimePickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }
    public TimePickerBuilder setDividerColor(int color) { dividerColor = color; return this; }

    public TimePickerView build() { return new TimePickerView(this); }
}
