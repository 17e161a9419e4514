/*
 * Feeds a RecyclerView with station rows. Each row is inflated from item_station, and its holder
 * picks up the name and image views when it is built. Binding copies the station's name and a
 * remote logo into those views. The adapter reads the list it was given directly, so getItemCount
 * and each bind see later changes to that same list.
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

import java.util.ArrayList;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.Station;

public class StationAdapter extends RecyclerView.Adapter {

    public Context mContext;
    private ArrayList<Station> listStations;
    private Typeface robotoMedium;


    public StationAdapter(Context mContext, ArrayList<Station> listStations) {
        this.mContext = mContext;
        this.listStations=listStations;
        // Loaded once here and reused for every bound row, so the font asset is not read on each
        // bind.
        robotoMedium = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Medium.ttf");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_station, parent, false);
            return new ViewHolderStation(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            ViewHolderStation viewHolderStation =(ViewHolderStation)holder;
            Station station = listStations.get(position);

            viewHolderStation.name_station.setText(station.name);
            viewHolderStation.name_station.setTypeface(robotoMedium);

            // Binding also resets the bound station's type to 0, which changes the model object
            // held in the list.
            station.setType(0);
            // The logo address is a fixed host base followed by station.image. ImageLoader fetches
            // it asynchronously into the row image using the shared display options.
            ImageLoader.getInstance().displayImage("http://images.example" + station.image,viewHolderStation.img_station, Constants.UILOptions);

        }catch (Exception e){
            // Any failure, such as a position outside the list or a holder of another type, is
            // only printed and leaves the row partly filled.
            e.printStackTrace();

        }


    }

    @Override
    public int getItemCount() {
        return listStations.size();
    }


    static class ViewHolderStation extends RecyclerView.ViewHolder {

        @BindView(R.id.name_station)
        TextView name_station;

        @BindView(R.id.img_station)
        ImageView img_station;

        public ViewHolderStation(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
