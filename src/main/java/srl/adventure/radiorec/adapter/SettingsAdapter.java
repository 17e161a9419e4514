/*
 * Shows a settings menu in a RecyclerView, with one item_settings row per SettingsItem and each
 * row's title and icon taken from its item. Every bind first hides the description, the section
 * title and the separator. It then shows the description only at fixed positions, so what a row
 * displays depends on the order of listSettings.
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

import java.util.ArrayList;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.model.SettingsItem;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SettingsItem> listSettings;
    private Context mContext;

    public SettingsAdapter(ArrayList<SettingsItem> listSettings, Context mContext) {
        this.listSettings = listSettings;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings, parent, false);
        // Only one view type is ever created, so every position gets a ViewHolderSetting and the
        // cast in onBindViewHolder holds.
        return new ViewHolderSetting(view);
    }

    /**
     * This class is not static, so each holder keeps a reference to its adapter.
     */
    class ViewHolderSetting extends RecyclerView.ViewHolder {

        @BindView(R.id.title_settings) TextView title;
        @BindView(R.id.description_settings) TextView description_settings;
        @BindView(R.id.icon_settings) ImageView icon_settings;

        @BindView(R.id.title_section) TextView title_section;
        @BindView(R.id.seperator_section) View seperatorSection;

        public ViewHolderSetting(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The lookup sits outside the try, so a position past the end of the list throws out of
        // onBindViewHolder instead of being printed.
        final SettingsItem settingsItem = listSettings.get(position);
        try {
            ViewHolderSetting holderSetting = (ViewHolderSetting) holder;

            holderSetting.title.setText(settingsItem.getTitle());
            // Resetting every view on each bind stops a recycled holder from carrying a visible
            // description from row 3 or 4 onto another row.
            holderSetting.icon_settings.setVisibility(View.VISIBLE);
            holderSetting.description_settings.setVisibility(View.GONE);
            holderSetting.title_section.setVisibility(View.GONE);
            holderSetting.seperatorSection.setVisibility(View.GONE);
            holderSetting.icon_settings.setImageResource(settingsItem.getIcon());
            // Only these rows show a description
            switch (position) {
                case 3:
                case 4:
                    holderSetting.description_settings.setText(settingsItem.getDescription());
                    holderSetting.description_settings.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return listSettings.size();
    }

}
