/*
 * Checks the launch path under Robolectric. The package's launch intent resolves to MainActivity,
 * and with a known network country that activity shows the stations fragment, its title, an
 * eight-item drawer menu and an action bar, and also starts SplashActivity. The splash is then
 * built from that recorded intent. The main looper's virtual clock is moved to just before and
 * just after three seconds from the splash's creation, to show that it finishes only then.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import srl.adventure.radiorec.activity.SplashActivity;
import srl.adventure.radiorec.fragment.StationFragment;
import standin.StandInServer;

/** The manifest's launcher opens the main screen with the splash over it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheStationsUnderASplashThatClosesAfterThreeSeconds() {
        // Reset so the activity cannot reuse a StationFragment left in this static field by an
        // earlier test in the same JVM.
        StationFragment._StationFragment = null;
        Application app = RuntimeEnvironment.getApplication();
        // A known network country and the stand-in backend: the stations load instead of the
        // country list opening.
        StandInServer.ensureStarted();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("it");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = main.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof StationFragment);
        assertEquals(app.getString(R.string.stations), activity.getTitle().toString());
        assertEquals(8, activity.navigationView.getMenu().size());
        assertTrue(activity.getSupportActionBar() != null);

        // Robolectric only records started activities and launches nothing, so the splash has to
        // be built by hand from this intent.
        Intent splashIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // Read before the splash is set up so the later delay is measured from its creation and
        // not from after setup.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_txt_splash).getVisibility());
        // Showing it runs the title's flash, which moves the clock on: count from its creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2950 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // Takes MainActivity through the rest of its lifecycle; the splash controller is not kept,
        // so the splash is not destroyed here.
        main.pause().stop().destroy();
    }
}
