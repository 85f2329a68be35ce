/*
 * Binds a Tab0Fragment on top of the base header binding, wiring two required views to the
 * fragment's startDate and endDate methods through debounced click listeners. The views are held
 * in fields so unbind can detach those listeners before handing over to the base unbind.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;
import com.weilan.gate.R;

public final class Tab0Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Tab0Fragment target;

  private View startDateView;

  private View endDateView;

  public Tab0Fragment_ViewBinding(final Tab0Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_date, "method 'startDate'");
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "method 'endDate'");
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endDate();
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before anything is cleared, so a second call throws without touching the views or
    // the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    startDateView.setOnClickListener(null);
    startDateView = null;

    endDateView.setOnClickListener(null);
    endDateView = null;

    super.unbind();
  }
}
