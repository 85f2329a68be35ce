/*
 * Fills a BaseFragment's header fields from a given root view and clears them again on unbind.
 * Every lookup is optional, so a layout lacking one of these views leaves that field null instead
 * of failing. No click listeners are attached, so unbind only has fields to reset. The fragment
 * subclasses call this constructor first and this unbind last.
 */
package com.pritetia.kotlinbase.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Missing views yield null here, so fragment code must check these fields before using them.
    target.back = Utils.findOptionalViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.ib_login = Utils.findOptionalViewAsType(source, R.id.ib_login, "field 'ib_login'", ImageButton.class);
    target.tv_webview_close = Utils.findOptionalViewAsType(source, R.id.tv_webview_close, "field 'tv_webview_close'", TextView.class);
    target.ib_more = Utils.findOptionalViewAsType(source, R.id.more, "field 'ib_more'", ImageButton.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.moreText = Utils.findOptionalViewAsType(source, R.id.moreText, "field 'moreText'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ib_login = null;
    target.tv_webview_close = null;
    target.ib_more = null;
    target.title = null;
    target.moreText = null;
  }
}
