/*
 * Connects the tv_confirm and spi_date views of a WriteDataActivity to its confirm and spiDate
 * methods through debouncing click listeners, after super has bound its own fields. Each view is
 * kept in a field so that unbind can take its listener off and release it before handing over to
 * super.unbind.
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
public final class WriteDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WriteDataActivity target;

  private View confirmView;

  private View spiDateView;

  public WriteDataActivity_ViewBinding(final WriteDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.spi_date, "method 'spiDate'");
    spiDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.spiDate();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of clearing the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    spiDateView.setOnClickListener(null);
    spiDateView = null;

    super.unbind();
  }
}
