/*
 * Drives the app's launch in one JVM test: after the server is up and the network country is set,
 * the launcher intent is resolved from the package manager and built through setup, any activity
 * it started on top is noted, and the main looper is pumped for a while. Only then are the title
 * and the visible text of the view tree printed. The order matters, because the country must be in
 * place before the activity is created and the printing must wait for the answers to arrive.
 */
package srl.adventure.radiorec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The README's start command (mvn -q test -Dtest=Start): brings up the stand-in server, starts the
 * manifest's launcher activity under Robolectric, lets the network answer, and prints what the
 * screen shows. The network country is taken from -Dcountry (default "it").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so anything that reads the country during setup sees
        // this value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso(System.getProperty("country", "it"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // This only peeks and does not consume. Taken right after setup, it is whatever setup
        // started, shown here as running over the launcher.
        Intent over = shadowOf(activity).peekNextStartedActivity();
        // 60 rounds of 100 ms give about 6 s of real time. Sleeping lets network threads finish,
        // and idle then runs what they posted to the main looper.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + launch.getComponent().getShortClassName() + " started"
                + (over != null ? ", with " + over.getComponent().getShortClassName() + " over it" : ""));
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only TextViews with non-empty text print; buttons and edit texts count as TextViews too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
