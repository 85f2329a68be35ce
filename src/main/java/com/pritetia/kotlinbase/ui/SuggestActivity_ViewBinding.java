/*
 * Binds eight views to the activity's handlers: btn_pic to picSelect(), ib_1 to ib_3 to delIb1()
 * to delIb3(), iv_1 to iv_3 to iv1View() to iv3View(), and tv_confirm to confirm(). Each click
 * goes through its own debouncing listener, and unbind removes each listener and reference in the
 * same order before super clears the title-bar fields.
 */
package com.pritetia.kotlinbase.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseActivity_ViewBinding;

/**
 * Adds 8 click bindings to the title-bar fields bound by super.
 */
public final class SuggestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuggestActivity target;

  private View picSelectView;

  private View delIb1View;

  private View delIb2View;

  private View delIb3View;

  private View iv1ViewView;

  private View iv2ViewView;

  private View iv3ViewView;

  private View confirmView;

  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for every lookup; each per-handler field keeps its own reference so unbind
    // can reach all eight.
    View view;
    // findRequiredView throws when an id is absent from the layout, so every one of these eight
    // ids must be present.
    view = Utils.findRequiredView(source, R.id.btn_pic, "method 'picSelect'");
    picSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.picSelect();
      }
    });
    // The digit in each ib_ and iv_ id matches the digit in its handler's name, so the n-th button
    // and image call the n-th handler.
    view = Utils.findRequiredView(source, R.id.ib_1, "method 'delIb1'");
    delIb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delIb1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_2, "method 'delIb2'");
    delIb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delIb2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_3, "method 'delIb3'");
    delIb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delIb3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1, "method 'iv1View'");
    iv1ViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv1View();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "method 'iv2View'");
    iv2ViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv2View();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "method 'iv3View'");
    iv3ViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv3View();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled at once, so a repeated unbind stops at this check before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Every listener calls into the captured target, so all eight are removed and their fields
    // nulled to stop clicks reaching the activity after unbind.
    picSelectView.setOnClickListener(null);
    picSelectView = null;

    delIb1View.setOnClickListener(null);
    delIb1View = null;

    delIb2View.setOnClickListener(null);
    delIb2View = null;

    delIb3View.setOnClickListener(null);
    delIb3View = null;

    iv1ViewView.setOnClickListener(null);
    iv1ViewView = null;

    iv2ViewView.setOnClickListener(null);
    iv2ViewView = null;

    iv3ViewView.setOnClickListener(null);
    iv3ViewView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
