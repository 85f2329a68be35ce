/*
 * Connects btn_query's click to the activity's query() and undoes that in unbind, before super
 * releases the title-bar fields.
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
public final class LakeRealWatchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LakeRealWatchActivity target;

  private View queryView;

  public LakeRealWatchActivity_ViewBinding(final LakeRealWatchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the layout has no btn_query; the description text names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'query'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.query();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind fail here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    queryView.setOnClickListener(null);
    queryView = null;

    super.unbind();
  }
}
