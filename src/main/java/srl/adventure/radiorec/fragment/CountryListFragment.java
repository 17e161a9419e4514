/*
 * Lists the countries of one continent in a vertical RecyclerView, using the "position" argument
 * as an index into RadioRecApp's listContinente. Tapping a country that has no states saves it to
 * the default SharedPreferences and posts a Notif on the default EventBus. Tapping a country that
 * has states opens StateListActivity for a result instead. The argument is set through newInstance
 * before onCreateView reads it, and the continent list must already be filled when a row is
 * tapped.
 */
package srl.adventure.radiorec.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.activity.StateListActivity;
import srl.adventure.radiorec.adapter.CountryAdapter;
import srl.adventure.radiorec.model.Notif;
import srl.adventure.radiorec.utils.ItemClickSupport;
import srl.adventure.radiorec.utils.RadioRecApp;

public class CountryListFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.settings_recycler_view)
    RecyclerView recycleView;

    private SharedPreferences pref;
    private CountryAdapter adapter;
    private String selectedCountryIso;
    private int list_position = 0;


    /**
     * Stores the continent index in the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static CountryListFragment newInstance(int position) {
        synchronized (CountryListFragment.class) {
            final CountryListFragment fragment = new CountryListFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    public CountryListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_settings, container,
                false);
        ButterKnife.bind(this, view);

        try {

            // Without arguments the continent index stays 0, so the first continent is shown.
            if (getArguments() != null)
                list_position = this.getArguments().getInt("position", 0);

            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // A single space is the default when no country has been saved; the value is passed to
            // the adapter together with the continent index.
            selectedCountryIso = pref.getString("COUNTRY_CODE", " ");

            recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CountryAdapter(list_position, selectedCountryIso);
            recycleView.setAdapter(adapter);
            recycleView.setHasFixedSize(true);
            recycleView.setDrawingCacheEnabled(true);
            recycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


            ItemClickSupport.addTo(recycleView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    try {

                        // position is the row index within the chosen continent's countries list;
                        // a null or empty statesList means the country is picked directly,
                        // otherwise a state must be picked first.
                        if (RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).statesList == null || RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).statesList.size() == 0) {

                            adapter.setSelectedCountry(RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).iso_name);

                            pref.edit().putString("STATIONS_FILE", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).stations_file).apply();
                            pref.edit().putString("SELECTED_STATE_NAME", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).iso_name).apply();
                            // Both indexes are saved next to the names, so the selection can be
                            // found again as
                            // listContinente[CONTINENTE_SELECTED].countries[SAVED_COUNTRY].
                            pref.edit().putInt("SAVED_COUNTRY", position).apply();
                            pref.edit().putInt("CONTINENTE_SELECTED", list_position).apply();
                            pref.edit().putString("COUNTRY_ICON", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).flag).apply();
                            pref.edit().putString("COUNTRY_CODE", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).iso_name).apply();
                            pref.edit().putBoolean("COUNTRY_CHANGED", true).apply();
                            // -1 records that no state is selected, since this country has none.
                            pref.edit().putInt("SELECTED_STATE", -1).apply();
                            pref.edit().commit();

                            // Posted only after the preferences are written; apply updates the
                            // in-memory values at once, so a subscriber that reads them sees the
                            // new country.
                            EventBus.getDefault().post(new Notif());

                        } else {
                            // The ISO name, display name and both indexes are sent so
                            // StateListActivity can locate the country; 3345 is the request code
                            // for the result.
                            Intent intent = new Intent(getActivity(), StateListActivity.class);
                            intent.putExtra("country_iso", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).iso_name);
                            intent.putExtra("country_name", RadioRecApp.getInstance().listContinente.get(list_position).countries.get(position).country_name);
                            intent.putExtra("country_position", position);
                            intent.putExtra("continente_position", list_position);
                            startActivityForResult(intent, 3345);
                        }
                    } catch (Exception e) {
                        // Any failure, such as a position outside the list, is printed and the tap
                        // has no further effect.
                        e.printStackTrace();
                    }

                }
            });

        }
        catch (Exception e) {
            // A failure during setup is printed and the inflated view is still returned, possibly
            // without an adapter or click listener.
            e.printStackTrace();
        }

        return view;
    }

}
