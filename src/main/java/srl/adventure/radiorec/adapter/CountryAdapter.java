/*
 * Reads its rows straight from RadioRecApp's shared listContinente at a fixed continent index,
 * without keeping a copy, so the row count and contents follow that list. Each bind sets the
 * country name, shows or hides the tick by comparing the country's iso name with selectedIso, and
 * loads the flag image. setSelectedCountry changes the compared iso and rebinds all rows.
 */
package srl.adventure.radiorec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.Country;
import srl.adventure.radiorec.utils.RadioRecApp;

/**
 * The countries of one continent of RadioRecApp's listContinente, with a tick on the country whose
 * iso name is selected.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    /**
     * Index into listContinente. It must stay valid while the adapter is attached, because every
     * count and every bind looks it up.
     */
    private int continentPosition;
    private String selectedIso;

    public CountryAdapter(int continentPosition, String selectedIso) {
        this.continentPosition = continentPosition;
        this.selectedIso = selectedIso;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            Country country = RadioRecApp.getInstance().listContinente.get(continentPosition).countries.get(position);
            holder.country_name.setText(country.country_name);
            // The else branch is needed because holders are recycled and may still show a previous
            // tick. INVISIBLE rather than GONE keeps the row layout the same either way. equals
            // compares exactly, so case matters here, unlike the US check in CountryListActivity.
            if (country.iso_name.equals(selectedIso)) {
                holder.ic_selected_country.setVisibility(View.VISIBLE);
            } else {
                holder.ic_selected_country.setVisibility(View.INVISIBLE);
            }
            // flag is a path appended to the stations host, as for the states.
            ImageLoader.getInstance().displayImage("http://stations.example" + country.flag,
                    holder.ic_country, Constants.UILOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An invalid continentPosition throws here, and this call has no catch.
        return RadioRecApp.getInstance().listContinente.get(continentPosition).countries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ic_country;
        ImageView ic_selected_country;
        TextView country_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ic_country = itemView.findViewById(R.id.ic_country);
            ic_selected_country = itemView.findViewById(R.id.ic_done_country);
            country_name = itemView.findViewById(R.id.country_name);
        }
    }

    /**
     * Rebinds every row, which moves the tick to the country with this iso name.
     */
    public void setSelectedCountry(String iso) {
        selectedIso = iso;
        notifyDataSetChanged();
    }
}
