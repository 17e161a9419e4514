// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

import srl.adventure.radiorec.model.Station;

public class FavorisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FavorisAdapter(Context context, ArrayList<Station> list) {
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
