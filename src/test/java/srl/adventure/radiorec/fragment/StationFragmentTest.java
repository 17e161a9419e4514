package srl.adventure.radiorec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;
import standin.StandInServer;

/** J2: the stations of the network's country, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StationFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("it");
        connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private RecyclerView showFragment() {
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StationFragment()).commitNow();
        return controller.get().findViewById(R.id.my_recycler_view);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void assertGridOfItaly(final RecyclerView grid) throws Exception {
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Radio Roma Uno", ((TextView) grid.getChildAt(0).findViewById(R.id.name_station)).getText().toString());
        controller.destroy();
    }

    @Test
    public void networkCountryFillsTheGridFromItsStationsFile() throws Exception {
        assertGridOfItaly(showFragment());
    }

    @Test
    public void offlineShowsNoConnectionAndTapRetries() throws Exception {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView grid = showFragment();
        View noResult = controller.get().findViewById(R.id.linearlayout_no_result);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(controller.get().getString(R.string.error_connection_title),
                ((TextView) controller.get().findViewById(R.id.txt_no_result)).getText().toString());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        noResult.performClick();
        assertGridOfItaly(grid);
    }
}
