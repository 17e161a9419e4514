// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import srl.adventure.radiorec.model.Classification;

public class ClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ClassificationAdapter(Context context, Classification.Feed feed) {
    }

    public void updateData(Classification.Feed feed) {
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
