/*
 * Shows iTunes podcast search results in a RecyclerView, with one item_podcast_itunes row per
 * entry in the results list of the given ITunesResult. Each row shows the artist name in Roboto
 * Black and the collection name. Its artworkUrl100 image is loaded through Universal Image Loader
 * with the shared Constants.UILOptions. Both the count and each bind read
 * listPodcastiTunes.results directly.
 */
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.ITunesResult;

public class PodcastiTunesAdapter extends RecyclerView.Adapter<PodcastiTunesAdapter.ViewHolder> {

    private Context mContext;
    private Typeface robotoBlack;

    private ITunesResult listPodcastiTunes;

    public PodcastiTunesAdapter(Context context, ITunesResult listPodcastiTunes) {
        this.mContext = context;
        this.listPodcastiTunes = listPodcastiTunes;
        // The font is read from assets once per adapter and reused for every bound row. If the
        // asset is missing, createFromAsset throws and the adapter is not built.
        robotoBlack = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Black.ttf");
    }

    @Override
    public PodcastiTunesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_itunes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PodcastiTunesAdapter.ViewHolder holder, int position) {
        try {
            // An exception here is only printed and stops binding at that point, so any views not
            // yet set keep the values of the row this holder last showed.
            ITunesResult.Results itunesItem = listPodcastiTunes.results.get(position);

            holder.podcastiTunes_radioName.setText(itunesItem.artistName);
            holder.podcastiTunes_radioName.setTypeface(robotoBlack);

            holder.podcastiTunes_Name.setText(itunesItem.collectionName);

            ImageLoader.getInstance().displayImage(itunesItem.artworkUrl100, holder.img_podcastiTunes, Constants.UILOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null results list throws here, and an empty one gives zero rows.
        return listPodcastiTunes.results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_podcastiTunes) ImageView img_podcastiTunes;
        @BindView(R.id.podcastiTunes_radioName) TextView podcastiTunes_radioName;
        @BindView(R.id.podcastiTunes_Name) TextView podcastiTunes_Name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
