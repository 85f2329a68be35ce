// Stand-in for the Android-PickerView library (not served by any registry): a title bar (cancel, title,
// submit) over one NumberPicker per field that setType turns on, in a Dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import java.util.Calendar;
import java.util.Date;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Tags of the wheels, in setType order. */
    private static final String[] TAGS = {"year", "month", "day", "hour", "minute", "second"};
    private final TimePickerBuilder o;
    private final Calendar start;
    /** The wheel of each field, null where setType hides it; months count from 1. */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final FrameLayout root;
    private final LinearLayout container;
    private final Dialog dialog;
    /** Tagged "submit", beside the "cancel" button and the "title" text. */
    public final Button submitButton;

    public TimePickerView(TimePickerBuilder o) {
        this.o = o;
        Context c = o.context;
        start = o.date != null ? (Calendar) o.date.clone() : Calendar.getInstance();
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(o.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = button(c, o.cancelText, "cancel");
        cancelButton.setOnClickListener(v -> {
            if (o.cancelListener != null) o.cancelListener.onClick(v);
            dismiss();
        });
        TextView titleView = new TextView(c);
        titleView.setText(o.title);
        titleView.setTextSize(o.titleSize);
        titleView.setTextColor(o.titleColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTag("title");
        submitButton = button(c, o.submitText, "submit");
        submitButton.setTextColor(o.submitColor);
        submitButton.setOnClickListener(v -> {
            if (o.listener != null) o.listener.onTimeSelect(getTime(), v);
            dismiss();
        });
        bar.addView(cancelButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        bar.addView(submitButton);
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < 6; i++) {
            if (i >= o.type.length || !o.type[i]) continue;
            NumberPicker p = wheels[i] = new NumberPicker(c);
            p.setTag(TAGS[i]);
            p.setMinValue(i == 0 ? 1900 : i < 3 ? 1 : 0);
            p.setMaxValue(i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? start.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59);
            p.setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            String label = i < o.labels.length && o.labels[i] != null ? o.labels[i] : "";
            p.setFormatter(v -> v + label);
            p.setWrapSelectorWheel(o.cyclic);
            // NumberPicker.setTextColor colors every number on the wheel, while the library
            // applies textColorCenter only to the selected row and draws the other rows in a
            // separate color.
            p.setTextColor(o.textColorCenter);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
            row.addView(p, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        }
        container = new LinearLayout(c);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setClickable(true);
        container.addView(bar, MATCH_PARENT, WRAP_CONTENT);
        container.addView(row, MATCH_PARENT, WRAP_CONTENT);
        root = new FrameLayout(c);
        root.addView(container, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        // Only reached by touches outside the container (when shown over the activity).
        root.setOnClickListener(v -> { if (o.outSideCancelable) dismiss(); });
        if (o.isDialog) {
            dialog = new Dialog(c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(o.outSideCancelable);
        } else {
            dialog = null;
        }
    }

    private static Button button(Context c, String text, String tag) {
        Button b = new Button(c);
        b.setText(text);
        b.setTag(tag);
        b.setBackground(null);
        return b;
    }

    /** The start date with the shown fields read from the wheels (the day kept within the month). */
    private Date getTime() {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++)
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        int day = wheels[2] != null ? wheels[2].getValue() : start.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    private void changed() {
        Date d = getTime();
        if (wheels[2] != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (o.changeListener != null) o.changeListener.onTimeSelectChanged(d);
    }

    /**
     * Outside dialog mode the picker is added to the activity's content view at once, and dismiss
     * removes it at once; the library instead adds it to the window's decor view and plays enter
     * and exit animations.
     */
    public void show() {
        if (dialog != null) dialog.show();
        else if (root.getParent() == null)
            ((ViewGroup) ((Activity) o.context).findViewById(android.R.id.content)).addView(root);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        else if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() { return dialog; }

    /** The picker's box inside the dialog (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() { return container; }
}
