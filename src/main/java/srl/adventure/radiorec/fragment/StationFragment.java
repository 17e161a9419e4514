/*
 * Shows the stations of one country as a grid and posts a play_radio RadioEvent on EventBus when a
 * station is tapped. newInstance hands out one shared instance, and that instance keeps its loaded
 * stations across view rebuilds. When the first view has no stations, it either loads the stations
 * file named in preferences or detects the country: it reads the network country code, fetches the
 * continent list over Retrofit, searches it on a background thread, saves the match to preferences
 * and then loads the stations. Where detection fails, it falls back to CountryListActivity with
 * request code 567. A posted Continente event, an OK result for 567, or a COUNTRY_CHANGED
 * preference seen on resume each reload the list.
 */
package srl.adventure.radiorec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.activity.CountryListActivity;
import srl.adventure.radiorec.adapter.StationAdapter;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.model.Continente;
import srl.adventure.radiorec.model.Country;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.parser.MyRetrofitParser;
import srl.adventure.radiorec.utils.CheckNetwork;
import srl.adventure.radiorec.utils.ItemClickSupport;
import srl.adventure.radiorec.utils.RadioRecApp;

public class StationFragment extends Fragment {



    /**
     * The shared instance returned by newInstance; because it outlives its views, listStations
     * survives a rebuilt view and is not fetched again.
     */
    public static StationFragment _StationFragment;

    /**
     * Creates the instance lazily under a class lock so that two first calls cannot create two
     * objects; every later call returns the same one.
     */
    public static StationFragment newInstance() {
        synchronized (StationFragment.class) {
            if (_StationFragment == null)
                _StationFragment = new StationFragment();
        }
        return _StationFragment;


    }

    /**
     * True while this object is not registered with EventBus; onCreateView sets it to false when
     * it registers and onDestroy sets it back.
     */
    private Boolean firstIN = true;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;

    @BindView(R.id.txt_tap_reload)
    TextView txt_tap_reload;

    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;

    @BindView(R.id.linearlayout_no_result)
    LinearLayout linearlayout_no_result;


    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;


    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;


    private StationAdapter adapter;


    private SharedPreferences pref;
    /**
     * Read only by the item click listener: 0 sends the tapped position with the play event, and
     * any other value sends -1.
     */
    private int sorted = 0;
    /**
     * Owned by the fragment and handed to StationAdapter by reference, so loads clear and refill
     * it in place and then notify the adapter.
     */
    private ArrayList<Station> listStations = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stations, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.stations));
        // Puting our listStations in the list view using the StationAdapter
        my_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_colunm_station)));
        adapter = new StationAdapter(getActivity(), listStations);
        my_recycler_view.setAdapter(adapter);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        try {
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());


            // Fetches only when no stations are held, so a rebuilt view of the shared instance
            // shows the list it already has; offline, it shows the alert and the error panel
            // instead.
            if (listStations.size() == 0)
                if (!CheckNetwork.isOnline(getActivity())) {
                    GlobalFunctions.showAlertNoConnection(getActivity());
                    showLayoutError();

                } else {




                    // A stored SAVED_COUNTRY value (the country search writes 1) goes straight to
                    // the stations file named in preferences; with none stored (-1), the country
                    // is detected first.
                    if (pref.getInt("SAVED_COUNTRY", -1) != -1) {
                        loadListStations();
                    } else {
                        loadMyCountry();
                    }

                }


            // Tapping the error panel while online hides it and retries from country detection,
            // not from the saved file; offline it only shows the alert again.
            linearlayout_no_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CheckNetwork.isOnline(getActivity())) {
                        linearlayout_no_result.setVisibility(View.GONE);
                        loadMyCountry();
                    }
                    else
                        GlobalFunctions.showAlertNoConnection(getActivity());

                }
            });

            // An empty list already had its alert above.
            if (listStations.size() != 0 && !CheckNetwork.isOnline(getActivity()))
                GlobalFunctions.showAlertNoConnection(getActivity());



            // Looks the station up by adapter position, sets its type to 0 and posts it; errors
            // such as a position beyond the list are caught and printed.
            ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(
                    new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                            try {
                                if (CheckNetwork.isOnline(getActivity())) {
                                    Station station = listStations.get(position);
                                    station.setType(0);
                                    EventBus.getDefault().post(new RadioEvent(station, "play_radio", (sorted == 0) ? position : -1));
                                } else
                                    GlobalFunctions.showAlertNoConnection(getActivity());


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
            );
            try {
                // onCreateView can run many times on this instance, and EventBus rejects a second
                // registration of the same subscriber, so registration happens once until onDestroy
                // undoes it.
                if (firstIN) {
                    EventBus.getDefault().register(this);
                    firstIN = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }


    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            // The next view of this shared instance registers again.
            firstIN = true;
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            // A true COUNTRY_CHANGED preference reloads the stations once, and commit clears it
            // synchronously so the next resume does not reload again.
            if (pref.getBoolean("COUNTRY_CHANGED", false)) {
                loadListStations();

                pref.edit().putBoolean("COUNTRY_CHANGED", false).commit();
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread because loadListStations changes views; any Continente posted while
     * registered reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryChanged(Continente continente) {

        try {
            loadListStations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the country picker through the hosting activity, with hasCountry false and request
     * code 567.
     */
    private void goToListCountries() {
        try {
            Intent intent = new Intent(getActivity(), CountryListActivity.class);
            intent.putExtra("hasCountry", false);
            getActivity().startActivityForResult(intent, 567);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner, then branches on the network country code in upper case: a non-null code
     * other than "US", e.g. "it" giving "IT", fetches the continent list and searches it; null or
     * "US" opens the picker with US states.
     */
    private void loadMyCountry() {
        try {
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();

            final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);


            if (tm.getNetworkCountryIso() != null && !tm.getNetworkCountryIso().toUpperCase().equals("US")) {

                final String myCountryCode = tm.getNetworkCountryIso().toUpperCase();


                // The file requested is named by the file_countries string resource; the callback
                // runs on the main thread, so it can touch views.
                Constants.getMyRetrofit().create(MyRetrofitParser.class).getMyCountryStations(getString(R.string.file_countries)).enqueue(new Callback<List<Continente>>() {
                    @Override
                    public void onResponse(Call<List<Continente>> call, Response<List<Continente>> response) {

                        try {
                            // A null body skips the search and opens the picker; the spinner is
                            // hidden after either branch.
                            if (response.body() != null) {
                                // Replaces the app-wide continent list, which the background
                                // search below reads.
                                RadioRecApp.getInstance().listContinente.clear();
                                RadioRecApp.getInstance().listContinente.addAll(response.body());


                                // Uses the thread pool executor so that the search is not queued
                                // behind other AsyncTasks on the default serial executor.
                                new loadMyCountryData(myCountryCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                            } else
                                goToListCountries();


                        } catch (Exception e) {
                            Log.e("error", " " + e.getMessage());
                        }
                        aviLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<List<Continente>> call, Throwable t) {
                        try {
                            aviLoadingView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("error", " " + e.getMessage());
                        }
                        goToListCountries();
                    }
                });
            } else {

                Intent intent = new Intent(getActivity(), CountryListActivity.class);
                intent.putExtra("hasCountry", false);
                intent.putExtra("showUSAStates", true);


                getActivity().startActivityForResult(intent, 567);


            }

        } catch (Exception e) {
            e.printStackTrace();
            aviLoadingView.hide();
            goToListCountries();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for the picker's request code reloads the stations and broadcasts
        // COUNTRY_CHANGED as a RadioEvent.
        if (requestCode == 567 && resultCode == Activity.RESULT_OK) {
            try {
                loadListStations();
                EventBus.getDefault().post(new RadioEvent("COUNTRY_CHANGED"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used both for network failures and for a null or empty station list, so both show the
     * no-connection icon and title with the reload hint.
     */
    private void showLayoutError() {
        try {
            linearlayout_no_result.setVisibility(View.VISIBLE);
            txt_tap_reload.setVisibility(View.VISIBLE);
            ic_no_result.setImageResource(R.drawable.no_connection);
            txt_no_result.setText(getString(R.string.error_connection_title));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears this fragment's list and the app-wide radio list before the request, hides the error
     * panel, and fetches the file named under STATIONS_FILE with ".json" appended, e.g.
     * "stations_italia" becomes "stations_italia.json".
     */
    private void loadListStations() {
        try {


            RadioRecApp.getInstance().listRadios.clear();
            listStations.clear();
            linearlayout_no_result.setVisibility(View.GONE);


            // Reads preferences afresh into a local variable, so a file name that was just applied
            // is visible here.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

            String stationJson = pref.getString("STATIONS_FILE", "") + ".json";

            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();

            Constants.getMyRetrofit().create(MyRetrofitParser.class).getListStations(stationJson).enqueue(new Callback<List<Station>>() {
                @Override
                public void onResponse(Call<List<Station>> call, Response<List<Station>> response) {

                    try {


                        // Only a non-empty body replaces the list; the app-wide listRadios is then
                        // refilled from listStations, so both hold the same stations in the same
                        // order.
                        if (response.body() != null && response.body().size() > 0) {

                            listStations.clear();
                            listStations.addAll(response.body());
                            RadioRecApp.getInstance().listRadios.clear();
                            RadioRecApp.getInstance().listRadios.addAll(listStations);

                        } else
                            showLayoutError();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Notifies after either branch, so an empty result still redraws the grid,
                    // which was cleared before the request.
                    adapter.notifyDataSetChanged();
                    aviLoadingView.hide();


                }

                @Override
                public void onFailure(Call<List<Station>> call, Throwable t) {
                    // On failure the list stays cleared and the error panel is shown.
                    Log.e("loadListStations", t.getMessage() + "     ");
                    aviLoadingView.hide();
                    showLayoutError();

                }
            });


        } catch (Exception e) {
            // An exception before the request only hides the spinner and leaves the lists cleared.
            aviLoadingView.hide();

        }


    }


    /**
     * Searches the continent list in RadioRecApp for the country whose iso_name, in upper case,
     * equals the code it was given. onPostExecute saves the match to preferences and loads its
     * stations, or opens the picker when nothing matched.
     */
    private class loadMyCountryData extends AsyncTask<String, Void, Void> {

        /**
         * Stays -1 unless a country matches; onPostExecute branches on it.
         */
        private int myCountryPosition = -1;
        private String myCountryFileStations = "stations_italia";
        private String myCountryIcon = "";
        private int myContinentPosition = 0;

        private String myCountryCode;

        public loadMyCountryData(String countryCode) {
            this.myCountryCode = countryCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                // Reads the shared list off the main thread; onResponse fills it before starting
                // this task. Example: a match at continent 2, country 5 gives myContinentPosition
                // 2 and myCountryPosition 5.
                for (int i = 0; i < RadioRecApp.getInstance().listContinente.size(); i++) {


                    Continente continente = RadioRecApp.getInstance().listContinente.get(i);

                    int countSize = continente.countries.size();

                    for (int j = 0; j < countSize; j++) {

                        Country country = continente.countries.get(j);
                        if (country.iso_name.toUpperCase().equals(myCountryCode)) {

                            myCountryPosition = j;

                            myCountryFileStations = country.stations_file;


                            myCountryIcon = country.flag;


                            myContinentPosition = i;

                            // Leave both loops once the country is found
                            j = countSize;
                            i = RadioRecApp.getInstance().listContinente.size();
                        }


                    }

                }

            } catch (Exception e) {
                // An exception here, such as a null iso_name, ends the search; if nothing had
                // matched yet, onPostExecute opens the picker.
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                if (myCountryPosition != -1) {


                    // Each value goes through its own editor and apply; the stored SAVED_COUNTRY
                    // makes later views load the stations directly, and the country code is stored
                    // under both COUNTRY_CODE and SELECTED_STATE_NAME.
                    pref.edit().putInt("SAVED_COUNTRY", 1).apply();
                    pref.edit().putInt("CONTINENTE_SELECTED", myContinentPosition).apply();
                    pref.edit().putString("STATIONS_FILE", myCountryFileStations).apply();
                    pref.edit().putString("COUNTRY_ICON", myCountryIcon).apply();
                    pref.edit().putString("COUNTRY_CODE", myCountryCode).apply();
                    pref.edit().putString("SELECTED_STATE_NAME", myCountryCode).apply();
                    pref.edit().commit();

                    // apply updates the in-memory preferences at once, so loadListStations reads
                    // the STATIONS_FILE just written.
                    EventBus.getDefault().post(new RadioEvent("COUNTRY_CHANGED"));
                    loadListStations();
                } else {

                    // No match opens the picker through the fragment itself with request code 567,
                    // so the result reaches this fragment's onActivityResult.
                    Intent intent = new Intent(getActivity(), CountryListActivity.class);
                    intent.putExtra("hasCountry", false);
                    startActivityForResult(intent, 567);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after both branches and after any caught exception.
            aviLoadingView.hide();
        }
    }
}
