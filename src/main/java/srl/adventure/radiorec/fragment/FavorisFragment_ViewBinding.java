/*
 * Attaches FavorisFragment's four bound views from the inflated view and detaches them again: the
 * recycler view, the loading indicator, the no-result text and the no-result icon. Each lookup
 * fails fast when its id is missing or has the wrong type, so the layout must contain all four.
 * unbind clears the target before nulling the fields, so a second call throws
 * IllegalStateException instead of running twice. FavorisFragment calls it from onDestroyView.
 */
package srl.adventure.radiorec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import srl.adventure.radiorec.R;

public class FavorisFragment_ViewBinding implements Unbinder {
  private FavorisFragment target;

  @UiThread
  public FavorisFragment_ViewBinding(FavorisFragment target, View source) {
    this.target = target;

    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    target.txt_no_favorites = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_favorites'", TextView.class);
    target.ic_no_result = Utils.findRequiredViewAsType(source, R.id.ic_no_result, "field 'ic_no_result'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_recycler_view = null;
    target.aviLoadingView = null;
    target.txt_no_favorites = null;
    target.ic_no_result = null;
  }
}
