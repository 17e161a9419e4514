/*
 * Lists the states of one country and saves a tapped state as the current selection. The country
 * is looked up from the continent and country indexes passed in the intent. The tick starts on the
 * saved state only when the saved country code equals the intent's country_iso. A tap writes the
 * state's station file together with the country keys in one commit, posts a Notif and finishes.
 */
package srl.adventure.radiorec.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.StateAdapter;
import srl.adventure.radiorec.model.Country;
import srl.adventure.radiorec.model.Notif;
import srl.adventure.radiorec.model.State;
import srl.adventure.radiorec.utils.ItemClickSupport;
import srl.adventure.radiorec.utils.RadioRecApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The states of the country at continente_position / country_position in RadioRecApp's
 * listContinente. A tapped state is saved as the selection, like a country in CountryListFragment.
 */
public class StateListActivity extends AppCompatActivity {

    private SharedPreferences pref;
    private StateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list layout CountryListFragment uses.
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            setTitle(getIntent().getStringExtra("country_name"));
            pref = PreferenceManager.getDefaultSharedPreferences(this);

            // Both indexes default to 0, so missing extras select the first country of the first
            // continent. An index outside listContinente throws, the outer catch prints it, and
            // the list is never set up.
            final int country_position = getIntent().getIntExtra("country_position", 0);
            final int continente_position = getIntent().getIntExtra("continente_position", 0);
            final Country country = RadioRecApp.getInstance().listContinente.get(continente_position).countries.get(country_position);

            // The saved state is ticked only when the saved country is this one.
            int selectedState = -1;
            // A missing country_iso extra is null, which equals never matches, so no state is
            // ticked.
            if (pref.getString("COUNTRY_CODE", " ").equals(getIntent().getStringExtra("country_iso")))
                selectedState = pref.getInt("SELECTED_STATE", -1);

            RecyclerView recycleView = findViewById(R.id.settings_recycler_view);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new StateAdapter(this, selectedState, country.statesList);
            recycleView.setAdapter(adapter);

            ItemClickSupport.addTo(recycleView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    try {
                        State state = country.statesList.get(position);
                        adapter.setSelectedState(position);

                        // All keys go in one commit, so the saved state, station file and country
                        // describe the same choice. SELECTED_STATE is only a position in this
                        // country's statesList, which is why the tick check above also compares
                        // COUNTRY_CODE.
                        pref.edit().putString("STATIONS_FILE", state.state_station_file)
                                .putInt("SELECTED_STATE", position)
                                .putString("SELECTED_STATE_NAME", state.state_name)
                                .putString("COUNTRY_CODE", country.iso_name)
                                .putString("COUNTRY_ICON", country.flag)
                                .putInt("CONTINENTE_SELECTED", continente_position)
                                .putInt("SAVED_COUNTRY", country_position)
                                .putBoolean("COUNTRY_CHANGED", true)
                                .commit();

                        // CountryListActivity closes on the same Notif a country without states posts.
                        EventBus.getDefault().post(new Notif());
                        // This result goes to whatever started this screen; the Notif posted above
                        // is what closes CountryListActivity.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
