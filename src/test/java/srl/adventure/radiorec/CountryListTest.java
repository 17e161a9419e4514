/*
 * A Robolectric test that walks settings row 5 into CountryListActivity twice. The first time it
 * picks a country without states, which is saved and closes the list at once. The second time it
 * picks a country whose click opens StateListActivity, where choosing a state saves it and
 * finishes both screens with RESULT_OK. Each choice is read back from the default
 * SharedPreferences. countryRow waits for the pager's adapter, switches to the continent's tab and
 * finds that tab's fragment by its position argument.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import srl.adventure.radiorec.activity.CountryListActivity;
import srl.adventure.radiorec.activity.SettingsActivity;
import srl.adventure.radiorec.activity.StateListActivity;
import standin.StandInServer;

/** Settings row 5 opens the country list; a country, or a state of one, is saved. */
@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    @Test
    public void countryOrStateChosenFromSettingsIsSaved() throws Exception {
        StandInServer.ensureStarted();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This reuses AlarmTest.row to wait for and lay out the settings rows.
        AlarmTest.row(settings.findViewById(R.id.settings_recycler_view), 5).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // 456 is the request code that settings uses for the country list.
        assertEquals(456, started.requestCode);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(settings);

        // Italy, first in the first tab (Europe), has no states.
        CountryListActivity countries = Robolectric.buildActivity(CountryListActivity.class, started.intent).setup().get();
        countryRow(countries, 0, 0).performClick();
        // A click on a country without states writes the stations file, the country code and the
        // COUNTRY_CHANGED flag before the list finishes.
        assertEquals("stations_italia", pref.getString("STATIONS_FILE", null));
        assertEquals("IT", pref.getString("COUNTRY_CODE", null));
        assertTrue(pref.getBoolean("COUNTRY_CHANGED", false));
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());

        // The United States, in the second tab, have states: New York is the second.
        countries = Robolectric.buildActivity(CountryListActivity.class, started.intent).setup().get();
        countryRow(countries, 1, 0).performClick();
        // A country with states starts StateListActivity instead of finishing, so the started
        // intent is taken and launched by hand.
        Intent stateIntent = shadowOf(countries).getNextStartedActivity();
        StateListActivity states = Robolectric.buildActivity(StateListActivity.class, stateIntent).setup().get();
        assertEquals("United States", states.getTitle().toString());
        AlarmTest.row(states.findViewById(R.id.settings_recycler_view), 1).performClick();
        assertEquals("stations_us_new_york", pref.getString("STATIONS_FILE", null));
        assertEquals("New York", pref.getString("SELECTED_STATE_NAME", null));
        // SELECTED_STATE holds the state's row index, which is 1 here, and CONTINENTE_SELECTED
        // below holds the tab index, which is 1 for the second tab.
        assertEquals(1, pref.getInt("SELECTED_STATE", -1));
        assertEquals("US", pref.getString("COUNTRY_CODE", null));
        assertEquals(1, pref.getInt("CONTINENTE_SELECTED", -1));
        // Picking a state finishes the country list as well as the state screen.
        assertTrue(states.isFinishing() && countries.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(states).getResultCode());
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
    }

    /** Waits for the continents, shows the tab and returns the country's row in its page. */
    private static View countryRow(CountryListActivity activity, int continent, int country) throws Exception {
        ViewPager pager = activity.findViewById(R.id.country_viewpager);
        // The helper tries up to 200 times with 50 ms between tries, about 10 s in all, until the
        // pager has an adapter, which appears once the continents are loaded.
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passing false skips the page animation, and idling for 100 ms lets the pager create the
        // page's fragment and view.
        pager.setCurrentItem(continent, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pages are matched by their position argument rather than list order, because the
        // fragment manager can also hold the neighbouring pages.
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page.getArguments().getInt("position") == continent)
                return AlarmTest.row((RecyclerView) page.getView().findViewById(R.id.settings_recycler_view), country);
        return null;
    }
}
