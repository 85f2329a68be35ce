/*
 * Connects a BaseActivity to its layout: the constructor looks up a required back button and four
 * optional header views, stores them in the activity's fields, and sends clicks on the back button
 * to the activity's back method. unbind reverses this once by nulling those fields and removing
 * the click listener, so the view tree no longer holds the activity.
 */
package com.pritetia.kotlinbase.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View backView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back view, since the click method depends on it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    target.tv_webview_close = Utils.findOptionalViewAsType(source, R.id.tv_webview_close, "field 'tv_webview_close'", TextView.class);
    target.ib_more = Utils.findOptionalViewAsType(source, R.id.more, "field 'ib_more'", ImageButton.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreText = Utils.findOptionalViewAsType(source, R.id.moreText, "field 'moreText'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tv_webview_close = null;
    target.ib_more = null;
    target.title = null;
    target.moreText = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
