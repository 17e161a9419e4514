/*
 * Lists saved stream recordings in a RecyclerView, one row per RecordStream. Each row shows the
 * station name, recording date, formatted duration, an optional record name and images. At most
 * one row is highlighted, and selectedRecord holds its position. setSelectedRecord,
 * unselectedRecord and deleteRecord change that value and ask the RecyclerView to rebind the
 * affected rows, which onBindViewHolder then paints with or without the highlight. The list passed
 * to the constructor is kept as given, so deleteRecord removes entries from that same list.
 */
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.model.RecordStream;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<RecordStream> listRecords;

    /**
     * -1 means no row is selected, and any other value is a position in listRecords.
     */
    private int selectedRecord = -1;

    public RecordAdapter(Context mContext, ArrayList<RecordStream> listRecords) {
        this.mContext = mContext;
        this.listRecords = listRecords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            RecordStream recordStation = listRecords.get(position);
            holder.name_station.setText(recordStation.station.name);
            holder.date_record.setText(recordStation.date_recording);
            holder.record_duration.setText(GlobalFunctions.getStringDuration(recordStation.duration));

            // A relative station image path gets the fixed station host as a prefix, while null
            // values and anything starting with http pass through unchanged. For example,
            // "/logo.png" becomes the host followed by "/logo.png".
            String stationImg = recordStation.station.image == null || recordStation.station.image.startsWith("http") ?
                    recordStation.station.image : "http://stations.example".concat(recordStation.station.image);

            // When the iTunes image is longer than five characters, it fills the main image slot
            // and the station logo goes in the small slot. Otherwise the station logo takes the
            // main slot and the small slot is hidden.
            if (recordStation.iTunesImage != null && recordStation.iTunesImage.length() > 5) {
                ImageLoader.getInstance().displayImage(recordStation.iTunesImage, holder.img_record, Constants.UILOptions);
                ImageLoader.getInstance().displayImage(stationImg, holder.img_station, Constants.UILOptions);
                holder.img_station.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(stationImg, holder.img_record, Constants.UILOptions);
                holder.img_station.setVisibility(View.GONE);
            }

            // A record name of zero or one character counts as absent, and its view is hidden.
            if (recordStation.record_name != null && recordStation.record_name.length() > 1) {
                holder.name_record.setText(recordStation.record_name);
                holder.name_record.setVisibility(View.VISIBLE);
            } else
                holder.name_record.setVisibility(View.GONE);

            // Both branches set a background, so a recycled holder never keeps the highlight of
            // the row it showed before.
            if (selectedRecord == position)
                holder.layout_item_record.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryTransparent));
            else
                holder.layout_item_record.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If another row was selected, its position is saved and rebound so that it loses the
     * highlight. Example: with row 2 selected, setSelectedRecord(5) sets selectedRecord to 5 and
     * then notifies row 2, which is drawn plain, and row 5, which is drawn highlighted.
     */
    public void setSelectedRecord(int posRecord) {
        if (selectedRecord != -1) {
            int posPrev = selectedRecord;
            selectedRecord = posRecord;
            notifyItemChanged(posPrev);
        }
        selectedRecord = posRecord;

        notifyItemChanged(posRecord);
    }

    /**
     * The argument only picks which row to redraw; the selection is cleared whatever position was
     * selected.
     */
    public void unselectedRecord(int posRecord) {
        selectedRecord = -1;
        notifyItemChanged(posRecord);
    }

    /**
     * The selection is cleared because positions after the removed row shift down by one. The
     * highlighted row is redrawn without its highlight.
     */
    public void deleteRecord(int posRecord) {
        if (selectedRecord != -1)
            notifyItemChanged(selectedRecord);
        selectedRecord = -1;
        listRecords.remove(posRecord);
        notifyItemRemoved(posRecord);
    }

    @Override
    public int getItemCount() {
        return listRecords.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_record) ImageView img_record;
        @BindView(R.id.img_station) ImageView img_station;
        @BindView(R.id.name_station) TextView name_station;
        @BindView(R.id.date_record) TextView date_record;
        @BindView(R.id.record_duration) TextView record_duration;
        @BindView(R.id.name_record) TextView name_record;

        @BindView(R.id.layout_item_record) LinearLayout layout_item_record;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
