/*
 * Adapter over one chart feed. The row count is the size of feed.results, and each bind copies the
 * name, artist and artwork URL from the result at that position. updateData swaps in another feed
 * and rebinds every row.
 */
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.Classification;

/**
 * Items of an iTunes chart, each with its artwork, name and artist.
 */
public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ViewHolder> {

    private Context mContext;
    private Classification.Feed feed;

    public ClassificationAdapter(Context context, Classification.Feed feed) {
        this.mContext = context;
        // The feed and its results list must be non-null, because getItemCount reads feed.results
        // without a check.
        this.feed = feed;
    }

    /**
     * Shows another feed, for example the one a new chart request returned.
     */
    public void updateData(Classification.Feed feed) {
        this.feed = feed;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_itunes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // If binding fails, the error is printed and the recycled holder keeps showing
            // whatever it showed before.
            Classification.Results item = feed.results.get(position);
            holder.name.setText(item.name);
            holder.artist.setText(item.artistName);
            // The artwork loads asynchronously into the holder's view with the shared display
            // options from Constants.
            ImageLoader.getInstance().displayImage(item.artworkUrl100, holder.artwork, Constants.UILOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return feed.results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView artwork;
        TextView name;
        TextView artist;

        public ViewHolder(View itemView) {
            super(itemView);
            artwork = itemView.findViewById(R.id.img_podcastiTunes);
            name = itemView.findViewById(R.id.podcastiTunes_Name);
            artist = itemView.findViewById(R.id.podcastiTunes_radioName);
        }
    }
}
