/*
 * Looks up the date and name TextViews of an RSSPodcastAdapter.ViewHolder by layout id and clears
 * them again in unbind, as ButterKnife's Unbinder expects.
 */
package srl.adventure.radiorec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class RSSPodcastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RSSPodcastAdapter.ViewHolder target;

  @UiThread
  public RSSPodcastAdapter$ViewHolder_ViewBinding(RSSPodcastAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so the inflated layout
    // must contain both ids.
    target.rss_podcast_date = Utils.findRequiredViewAsType(source, R.id.rss_podcast_date, "field 'rss_podcast_date'", TextView.class);
    target.rss_podcast_name = Utils.findRequiredViewAsType(source, R.id.rss_podcast_name, "field 'rss_podcast_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RSSPodcastAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rss_podcast_date = null;
    target.rss_podcast_name = null;
  }
}
