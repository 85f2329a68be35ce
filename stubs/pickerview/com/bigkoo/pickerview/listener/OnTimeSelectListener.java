// Stand-in for the Android-PickerView library (not served by any registry): the submit callback.
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

public interface OnTimeSelectListener {
    /** The chosen date and the submit button. */
    void onTimeSelect(Date date, View v);
}
