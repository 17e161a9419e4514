/*
 * Binds and releases the view fields of PodcastRSSFragment. The constructor looks up each view in
 * the inflated layout by id and assigns it to the matching field. unbind sets those same fields
 * back to null and drops its own target reference, so it can run only once per binding.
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

public class PodcastRSSFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  private PodcastRSSFragment target;

  @UiThread
  public PodcastRSSFragment_ViewBinding(PodcastRSSFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the expected type, naming
    // the field in the message.
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.podcast_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
    target.txt_no_result = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txt_no_result'", TextView.class);
    target.ic_no_result = Utils.findRequiredViewAsType(source, R.id.ic_no_result, "field 'ic_no_result'", ImageView.class);
    target.img_podcastiTunes = Utils.findRequiredViewAsType(source, R.id.img_podcastiTunes, "field 'img_podcastiTunes'", ImageView.class);
    target.podcastiTunes_radioName = Utils.findRequiredViewAsType(source, R.id.podcastiTunes_radioName, "field 'podcastiTunes_radioName'", TextView.class);
    target.podcastiTunes_Name = Utils.findRequiredViewAsType(source, R.id.podcastiTunes_Name, "field 'podcastiTunes_Name'", TextView.class);
    target.txt_goback = Utils.findRequiredViewAsType(source, R.id.txt_goback, "field 'txt_goback'", TextView.class);
    target.linearlayout_no_result = Utils.findRequiredViewAsType(source, R.id.linearlayout_no_result, "field 'linearlayout_no_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastRSSFragment target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_recycler_view = null;
    target.aviLoadingView = null;
    target.txt_no_result = null;
    target.ic_no_result = null;
    target.img_podcastiTunes = null;
    target.podcastiTunes_radioName = null;
    target.podcastiTunes_Name = null;
    target.txt_goback = null;
    target.linearlayout_no_result = null;
  }
}
