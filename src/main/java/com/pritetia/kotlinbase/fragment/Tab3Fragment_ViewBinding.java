/*
 * Binds a Tab3Fragment. The base constructor fills the header fields, then five required views get
 * debounced click listeners that call message, help, settings, logout and privacy on the fragment.
 * The views are stored in fields only so that unbind can detach each listener; unbind does this
 * for all five and then calls the base unbind to reset the header fields.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;

public final class Tab3Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Tab3Fragment target;

  private View messageView;

  private View helpView;

  private View settingsView;

  private View logoutView;

  private View privacyView;

  public Tab3Fragment_ViewBinding(final Tab3Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'message'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'help'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings, "method 'settings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    // Unlike the others, this id names a button, btn_logout, but it is bound as a plain View
    // because only its click is used.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'privacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacy();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes unbind one-shot: a repeat call throws before any listener or base
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    messageView.setOnClickListener(null);
    messageView = null;

    helpView.setOnClickListener(null);
    helpView = null;

    settingsView.setOnClickListener(null);
    settingsView = null;

    logoutView.setOnClickListener(null);
    logoutView = null;

    privacyView.setOnClickListener(null);
    privacyView = null;

    // Called last, so the header fields stay set while this class's listeners are removed.
    super.unbind();
  }
}
