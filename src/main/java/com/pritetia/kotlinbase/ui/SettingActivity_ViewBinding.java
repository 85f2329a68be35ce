/*
 * Connects btn_select's click to the activity's btnSelect() and detaches it in unbind, ahead of
 * super's own clearing.
 */
package com.pritetia.kotlinbase.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseActivity_ViewBinding;

/**
 * Adds one click binding to the title-bar fields bound by super.
 */
public final class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View btnSelectView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If btn_select is missing from the layout, findRequiredView throws with this description in
    // its message.
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'btnSelect'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSelect();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both the listener and the field are cleared, so this binding drops its last view reference
    // before super.unbind.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;

    super.unbind();
  }
}
