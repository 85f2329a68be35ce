/*
 * Binds a Tab2Fragment. After the base header binding, four required views get debounced click
 * listeners that call writeData, editSensor, history and video on the fragment. Each view is kept
 * in its own field, and unbind detaches and nulls all four before delegating to the base unbind,
 * which clears the header fields.
 */
package com.pritetia.kotlinbase.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritetia.kotlinbase.R;
import com.pritetia.kotlinbase.app.BaseFragment_ViewBinding;

public final class Tab2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Tab2Fragment target;

  private View writeDataView;

  private View editSensorView;

  private View historyView;

  private View videoView;

  public Tab2Fragment_ViewBinding(final Tab2Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups run in order and the first absent id throws, naming the method in its message; views
    // after it are then not wired.
    view = Utils.findRequiredView(source, R.id.rl_write_data, "method 'writeData'");
    writeDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeData();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_sensor, "method 'editSensor'");
    editSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editSensor();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'history'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.history();
      }
    });
    // The method name does not follow the id here: rl_monitor triggers the fragment's video
    // method.
    view = Utils.findRequiredView(source, R.id.rl_monitor, "method 'video'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.video();
      }
    });
  }

  @Override
  public void unbind() {
    // Once target is null, every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    writeDataView.setOnClickListener(null);
    writeDataView = null;

    editSensorView.setOnClickListener(null);
    editSensorView = null;

    historyView.setOnClickListener(null);
    historyView = null;

    videoView.setOnClickListener(null);
    videoView = null;

    super.unbind();
  }
}
