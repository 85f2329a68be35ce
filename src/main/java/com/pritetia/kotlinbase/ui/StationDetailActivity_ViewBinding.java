/*
 * Routes taps on start_data to spiStartDate() and on end_data to spiEndDate(), each through its
 * own debouncing listener, and in unbind detaches both in binding order before super clears the
 * shared fields.
 */
package com.pritetia.kotlinbase.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseActivity_ViewBinding;

/**
 * Adds 2 click bindings to the title-bar fields bound by super.
 */
public final class StationDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StationDetailActivity target;

  private View spiStartDateView;

  private View spiEndDateView;

  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_data, "method 'spiStartDate'");
    spiStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spiStartDate();
      }
    });
    // The local view is reused for the second lookup; spiStartDateView already keeps the first for
    // unbind.
    view = Utils.findRequiredView(source, R.id.end_data, "method 'spiEndDate'");
    spiEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spiEndDate();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    spiStartDateView.setOnClickListener(null);
    spiStartDateView = null;

    // Both listeners call into the captured target, so each is removed to stop clicks reaching the
    // activity after unbind.
    spiEndDateView.setOnClickListener(null);
    spiEndDateView = null;

    super.unbind();
  }
}
