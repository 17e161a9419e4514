/*
 * Lists State entries in a RecyclerView using item_country rows. Each row shows the state's name
 * and a flag image loaded from the fixed station host plus flag_state. A check mark appears only
 * on the row whose position equals selectedState. setSelectedState moves the mark and rebinds
 * every row, because the previously marked position is not kept.
 */
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.State;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {

    private Context mContext;
    private List<State> listStates;

    /**
     * This is a position in listStates, and a value outside 0 to size-1 leaves every row without a
     * check mark.
     */
    private int selectedState;

    public StateAdapter(Context mContext, int selectedState, List<State> listStates) {
        this.mContext = mContext;
        this.listStates = listStates;
        this.selectedState = selectedState;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            holder.country_name.setText(listStates.get(position).state_name);
            ImageLoader.getInstance().displayImage(
                    "http://stations.example"+listStates.get(position).flag_state,
                    holder.ic_country, Constants.UILOptions);
            if (position == selectedState) {
                holder.ic_selected_country.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the mark's space in the layout whether or not the
                // row is selected.
                holder.ic_selected_country.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listStates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ic_country) ImageView ic_country;
        @BindView(R.id.ic_done_country) ImageView ic_selected_country;
        @BindView(R.id.country_name) TextView country_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedState(int position) {
        selectedState = position;
        // The whole list is refreshed because the old selected position has just been overwritten,
        // so the single row that needs its mark removed is no longer known.
        notifyDataSetChanged();
    }
}
