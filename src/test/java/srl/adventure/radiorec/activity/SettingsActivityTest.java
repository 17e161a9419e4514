/*
 * Checks the length rule of the settings suggestion dialog through the events list that
 * FirebaseAnalytics keeps. suggest opens the dialog from the third row, types the text and
 * confirms. The test counts events against a baseline taken before any suggestion, so events
 * logged during setup do not count. A two-letter text must add nothing, and a longer one must add
 * exactly one event carrying the stored country code.
 */
package srl.adventure.radiorec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;

/** Settings row 2 sends a radio suggestion to analytics, but not one of two letters. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void suggest(SettingsActivity activity, String text) throws Exception {
        RecyclerView rows = activity.findViewById(R.id.settings_recycler_view);
        // Rows appear only after the main looper runs, so this waits up to 100 × 50 ms = 5 s for a
        // third child at index 2.
        for (int i = 0; i < 100 && rows.getChildCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.getChildAt(2).performClick();
        // The cast fails if the row opens any other dialog type.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.confirm_button).performClick();
        // The dialog closes on confirm both when the text is rejected and when it is sent.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void suggestionLongerThanTwoLettersIsLogged() throws Exception {
        // Stored before the activity is built; "IT" becomes the prefix of the logged data, as in
        // "IT- Radio Nova".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("COUNTRY_CODE", "IT").commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        int before = analytics.events.size();

        suggest(activity, "ab");
        assertEquals(before, analytics.events.size());

        suggest(activity, "Radio Nova");
        assertEquals(before + 1, analytics.events.size());
        assertEquals("suggest_radio", analytics.events.get(before).first);
        // The data is the code, a dash, a space and the text as typed.
        assertEquals("IT- Radio Nova", analytics.events.get(before).second.getString("data"));
    }
}
