/*
 * Connects PodcastFragment's five view fields to the matching views of an inflated layout, and
 * clears them again. The constructor looks up each id in source and casts it to the field's type,
 * naming the field in the error raised when a view is missing or has the wrong type. unbind sets
 * every field back to null and may run only once.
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

public class PodcastFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private PodcastFragment target;

  @UiThread
  public PodcastFragment_ViewBinding(PodcastFragment target, View source) {
    this.target = target;

    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
    target.ic_no_result = Utils.findRequiredViewAsType(source, R.id.ic_no_result, "field 'ic_no_result'", ImageView.class);
    target.linearlayout_no_result = Utils.findRequiredViewAsType(source, R.id.linearlayout_no_result, "field 'linearlayout_no_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_recycler_view = null;
    target.aviLoadingView = null;
    target.txt_no_result = null;
    target.ic_no_result = null;
    target.linearlayout_no_result = null;
  }
}
