/*
 * Binds a Tab1Fragment. The base constructor fills the header fields, then three required views,
 * rl_kaizha, rl_guanzha and rl_tingzhi, get debounced click listeners that call the fragment's
 * kaizha, guanzha and tingzhi methods. unbind removes the three listeners and nulls the stored
 * views, then lets the base class clear the header fields.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;

public final class Tab1Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Tab1Fragment target;

  private View kaizhaView;

  private View guanzhaView;

  private View tingzhiView;

  public Tab1Fragment_ViewBinding(final Tab1Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The debounced listener ignores taps that arrive before the current click has been processed.
    view = Utils.findRequiredView(source, R.id.rl_kaizha, "method 'kaizha'");
    kaizhaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kaizha();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanzha, "method 'guanzha'");
    guanzhaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.guanzha();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tingzhi, "method 'tingzhi'");
    tingzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tingzhi();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener also drops the anonymous class's reference to the fragment.
    kaizhaView.setOnClickListener(null);
    kaizhaView = null;

    guanzhaView.setOnClickListener(null);
    guanzhaView = null;

    tingzhiView.setOnClickListener(null);
    tingzhiView = null;

    super.unbind();
  }
}
