/*
 * Connects btn_login's click to the activity's login() and removes it in unbind, before super
 * releases its own fields.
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
public final class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View loginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    // The click goes through a debouncing listener, which ignores a repeat tap landing right after
    // one it has just passed on to login().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed and the field nulled, so after this the binding holds neither
    // btn_login nor the activity.
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
