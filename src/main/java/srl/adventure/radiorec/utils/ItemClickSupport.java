// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport();
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
