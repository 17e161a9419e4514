package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.Station;

/**
 * Grid of stations read from the database (favourites, recommended), each with its name and
 * image. The adapter shows the list it was given, so callers refill that same list.
 */
public class FavorisAdapter extends RecyclerView.Adapter<FavorisAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Station> listStations;

    public FavorisAdapter(Context mContext, ArrayList<Station> listStations) {
        this.mContext = mContext;
        this.listStations = listStations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Station station = listStations.get(position);
            holder.name_station.setText(station.name);
            // A station's image is a path on the images host; podcast and preview art is already a
            // full URL.
            String image = station.image.startsWith("http") ? station.image : "http://images.example" + station.image;
            ImageLoader.getInstance().displayImage(image, holder.img_station, Constants.UILOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listStations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_station;
        ImageView img_station;

        public ViewHolder(View itemView) {
            super(itemView);
            name_station = itemView.findViewById(R.id.name_station);
            img_station = itemView.findViewById(R.id.img_station);
        }
    }
}
