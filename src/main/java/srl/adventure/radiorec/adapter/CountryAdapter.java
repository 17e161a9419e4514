// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CountryAdapter(int continentPosition, String selectedIso) {
    }

    public void setSelectedCountry(String iso) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
