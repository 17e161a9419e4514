/*
 * Binds the three views of a PodcastiTunesAdapter.ViewHolder by layout id, and releases them
 * through ButterKnife's Unbinder so the holder's view references can be cleared later.
 */
package srl.adventure.radiorec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class PodcastiTunesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PodcastiTunesAdapter.ViewHolder target;

  @UiThread
  public PodcastiTunesAdapter$ViewHolder_ViewBinding(PodcastiTunesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted text names the field in that error.
    target.img_podcastiTunes = Utils.findRequiredViewAsType(source, R.id.img_podcastiTunes, "field 'img_podcastiTunes'", ImageView.class);
    target.podcastiTunes_radioName = Utils.findRequiredViewAsType(source, R.id.podcastiTunes_radioName, "field 'podcastiTunes_radioName'", TextView.class);
    target.podcastiTunes_Name = Utils.findRequiredViewAsType(source, R.id.podcastiTunes_Name, "field 'podcastiTunes_Name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastiTunesAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_podcastiTunes = null;
    target.podcastiTunes_radioName = null;
    target.podcastiTunes_Name = null;
  }
}
