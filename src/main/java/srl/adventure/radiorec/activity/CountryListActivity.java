/*
 * Shows the continents as tabs, each with its own country list, and closes once a choice is
 * announced. onCreate registers with the default EventBus. It then either fetches the continent
 * list over Retrofit, when the shared RadioRecApp list is empty, or uses the cached list directly.
 * Both paths end in showContinents, which builds the pager and, on request, jumps to the states of
 * the United States. The EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package srl.adventure.radiorec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.PagerAdapter;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.model.Continente;
import srl.adventure.radiorec.model.Country;
import srl.adventure.radiorec.model.Notif;
import srl.adventure.radiorec.parser.MyRetrofitParser;
import srl.adventure.radiorec.utils.CheckNetwork;
import srl.adventure.radiorec.utils.RadioRecApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One tab a continent of RadioRecApp's listContinente, each page a CountryListFragment. A choice
 * saved there (or in StateListActivity) is announced with a Notif, which closes this screen with
 * RESULT_OK; backing out leaves RESULT_CANCELED.
 */
public class CountryListActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AVLoadingIndicatorView aviLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);

        tabLayout = findViewById(R.id.country_tabs);
        viewPager = findViewById(R.id.country_viewpager);
        aviLoadingView = findViewById(R.id.aviLoadingView);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registered before loading starts, so a Notif posted while this screen is in the back
        // stack, including one from the StateListActivity it opened, reaches onCountrySelected.
        EventBus.getDefault().register(this);

        try {
            // The continents are loaded once for the whole app; StationFragment may have done it.
            if (RadioRecApp.getInstance().listContinente.size() == 0) {
                // Without a connection only an alert is shown; the pager stays empty and nothing
                // retries.
                if (!CheckNetwork.isOnline(this))
                    GlobalFunctions.showAlertNoConnection(this);
                else
                    loadContinents();
            } else
                showContinents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContinents() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();

        // The file name comes from a string resource. Retrofit runs the request off the main
        // thread and delivers these callbacks on the main thread, which is why they can touch
        // views directly.
        Constants.getMyRetrofit().create(MyRetrofitParser.class).getMyCountryStations(getString(R.string.file_countries)).enqueue(new Callback<List<Continente>>() {
            @Override
            public void onResponse(Call<List<Continente>> call, Response<List<Continente>> response) {
                try {
                    // The loading indicator is hidden on every outcome, before the body is
                    // checked.
                    aviLoadingView.hide();
                    aviLoadingView.setVisibility(View.GONE);
                    // A null body, for example from an error status, is handled the same way as
                    // having no connection.
                    if (response.body() != null) {
                        // The results are appended to the shared list rather than assigned, so
                        // other screens holding that list object see the new data.
                        RadioRecApp.getInstance().listContinente.addAll(response.body());
                        showContinents();
                    } else
                        GlobalFunctions.showAlertNoConnection(CountryListActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Continente>> call, Throwable t) {
                try {
                    aviLoadingView.hide();
                    aviLoadingView.setVisibility(View.GONE);
                    GlobalFunctions.showAlertNoConnection(CountryListActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showContinents() {
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the continent saved as CONTINENTE_SELECTED (default 0), which is the key
        // StateListActivity writes.
        viewPager.setCurrentItem(PreferenceManager.getDefaultSharedPreferences(this).getInt("CONTINENTE_SELECTED", 0));

        // StationFragment asks for the states of the United States when the network country is "US".
        if (getIntent().getBooleanExtra("showUSAStates", false)) {
            // Checks every continent's countries for the iso name US, ignoring case through
            // toUpperCase, and opens StateListActivity for the first match; the return stops after
            // one launch. If no country matches, only the pager is shown.
            for (int i = 0; i < RadioRecApp.getInstance().listContinente.size(); i++) {
                List<Country> countries = RadioRecApp.getInstance().listContinente.get(i).countries;
                for (int j = 0; j < countries.size(); j++) {
                    if (countries.get(j).iso_name.toUpperCase().equals("US")) {
                        Intent intent = new Intent(this, StateListActivity.class);
                        intent.putExtra("country_iso", countries.get(j).iso_name);
                        intent.putExtra("country_name", countries.get(j).country_name);
                        // These are the continent index and the index within that continent, which
                        // StateListActivity uses to find the country again in listContinente.
                        intent.putExtra("country_position", j);
                        intent.putExtra("continente_position", i);
                        startActivity(intent);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Posted by CountryListFragment for a country without states and by StateListActivity for a
     * state, after the choice is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountrySelected(Notif notif) {
        // The argument is ignored, so any Notif posted while this screen is registered closes it
        // with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the register call in onCreate; without it, EventBus would keep a
        // reference to the finished activity and still deliver Notifs to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
