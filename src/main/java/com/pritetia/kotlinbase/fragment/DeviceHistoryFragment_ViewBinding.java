/*
 * Binds a DeviceHistoryFragment. After the base class fills the shared header fields, it attaches
 * debounced click handlers to three required views that call the fragment's spiLake, spiStartDate
 * and spiEndDate methods. Each view is kept in a field only so unbind can remove its listener.
 * unbind clears this class's state first and then calls the base unbind, so the header fields are
 * reset last.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;
import com.weilan.gate.R;

public final class DeviceHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DeviceHistoryFragment target;

  private View spiLakeView;

  private View spiStartDateView;

  private View spiEndDateView;

  public DeviceHistoryFragment_ViewBinding(final DeviceHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if this view is absent, so the fragment's layout must contain all
    // three ids.
    view = Utils.findRequiredView(source, R.id.spi_lake, "method 'spiLake'");
    spiLakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spiLake();
      }
    });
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
    // A repeated call throws here, before the base unbind can run a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    spiLakeView.setOnClickListener(null);
    spiLakeView = null;

    spiStartDateView.setOnClickListener(null);
    spiStartDateView = null;

    spiEndDateView.setOnClickListener(null);
    spiEndDateView = null;

    super.unbind();
  }
}
