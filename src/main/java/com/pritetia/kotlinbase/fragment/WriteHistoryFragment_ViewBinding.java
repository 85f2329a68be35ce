/*
 * Binds a WriteHistoryFragment. After the base header binding, it wires two required views to the
 * fragment's spiStartDate and spiEndDate methods with debounced click listeners, keeping each view
 * so unbind can detach its listener. unbind clears this class first, then the base header fields.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;
import com.weilan.gate.R;

public final class WriteHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WriteHistoryFragment target;

  private View spiStartDateView;

  private View spiEndDateView;

  public WriteHistoryFragment_ViewBinding(final WriteHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks spi_start_date, before spi_end_date is looked up.
    view = Utils.findRequiredView(source, R.id.spi_start_date, "method 'spiStartDate'");
    spiStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spiStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.spi_end_date, "method 'spiEndDate'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    spiStartDateView.setOnClickListener(null);
    spiStartDateView = null;

    spiEndDateView.setOnClickListener(null);
    spiEndDateView = null;

    // The base unbind also throws if its own target was already cleared.
    super.unbind();
  }
}
