/*
 * Lists the items of a parsed RssFeed in a RecyclerView, one row per item, showing each item's
 * title and a shortened publish date. Every bind and every count reads rssFeed.getItems() afresh,
 * so that list is the adapter's only data source.
 */
package srl.adventure.radiorec.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.parser.RssFeed;
import srl.adventure.radiorec.parser.RssItem;

public class RSSPodcastAdapter extends RecyclerView.Adapter<RSSPodcastAdapter.ViewHolder> {

    private RssFeed rssFeed;

    public RSSPodcastAdapter(RssFeed rssFeed) {
        this.rssFeed = rssFeed;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_rss, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // A failure anywhere in this block is logged with an empty tag and only the exception
            // message, and that includes a position outside the item list.
            RssItem podcastItem = rssFeed.getItems().get(position);

            holder.rss_podcast_name.setText(podcastItem.getTitle());

            // The publish date is parsed with Constants.sdf and reformatted with sdf_short. If
            // parsing fails, the title is already set and the date is left blank.
            holder.rss_podcast_date.setText("");
            // The feed's date string must match whatever pattern Constants.sdf holds; otherwise
            // parse throws ParseException and the catch below runs.
            String date = Constants.sdf_short.format(Constants.sdf.parse(podcastItem.getPublishDate()));

            holder.rss_podcast_date.setText(date);
        } catch (Exception e) {
            Log.e("", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // getItems() is called on every count, so a null feed throws here.
        return rssFeed.getItems().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rss_podcast_date) TextView rss_podcast_date;
        @BindView(R.id.rss_podcast_name) TextView rss_podcast_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
