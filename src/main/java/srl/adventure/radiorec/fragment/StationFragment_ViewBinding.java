/*
 * Binds StationFragment's six view fields to views found by id in the inflated layout, and clears
 * those fields again on unbind.
 */
package srl.adventure.radiorec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import srl.adventure.radiorec.R;

public class StationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; it becomes null after unbind, and this marks the bindings as
   * cleared.
   */
  private StationFragment target;

  @UiThread
  public StationFragment_ViewBinding(StationFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; if the view is absent or of another type,
    // Butter Knife throws an error that names the field.
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
    target.txt_tap_reload = Utils.findRequiredViewAsType(source, R.id.txt_tap_reload, "field 'txt_tap_reload'", TextView.class);
    target.ic_no_result = Utils.findRequiredViewAsType(source, R.id.ic_no_result, "field 'ic_no_result'", ImageView.class);
    target.linearlayout_no_result = Utils.findRequiredViewAsType(source, R.id.linearlayout_no_result, "field 'linearlayout_no_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_recycler_view = null;
    target.aviLoadingView = null;
    target.txt_no_result = null;
    target.txt_tap_reload = null;
    target.ic_no_result = null;
    target.linearlayout_no_result = null;
  }
}
