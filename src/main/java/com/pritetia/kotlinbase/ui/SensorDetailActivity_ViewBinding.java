package com.pritetia.kotlinbase.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseActivity_ViewBinding;

/**
 * Adds 2 click bindings to the title-bar fields bound by super.
 */
public final class SensorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SensorDetailActivity target;

  private View editView;

  private View saveView;

  public SensorDetailActivity_ViewBinding(final SensorDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    editView.setOnClickListener(null);
    editView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
