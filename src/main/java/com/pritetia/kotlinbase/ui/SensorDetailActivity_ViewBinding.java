/*
 * Sends taps on btn_edit and moreText to edit() and taps on btn_ok to save(), then in unbind
 * clears all three listeners and fields before super runs.
 */
package com.pritetia.kotlinbase.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseActivity_ViewBinding;

/**
 * Adds 3 click bindings to the title-bar fields bound by super.
 */
public final class SensorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SensorDetailActivity target;

  private View editView;

  private View moreTextView;

  private View saveView;

  public SensorDetailActivity_ViewBinding(final SensorDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'edit'");
    editView = view;
    // The title bar's 编辑 (moreText) toggles edit mode as btn_edit does.
    moreTextView = Utils.findRequiredView(source, R.id.moreText, "method 'edit'");
    // A single listener object is set on both edit views, so a tap on either reaches the same
    // edit() call.
    DebouncingOnClickListener edit = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    };
    view.setOnClickListener(edit);
    moreTextView.setOnClickListener(edit);
    // view is reused for btn_ok; editView already holds the btn_edit reference that unbind needs.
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
    // Clearing target first makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    editView.setOnClickListener(null);
    editView = null;

    // moreText's listener is cleared here because this class set it, not super.
    moreTextView.setOnClickListener(null);
    moreTextView = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
