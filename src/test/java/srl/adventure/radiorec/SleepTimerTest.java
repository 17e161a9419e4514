/*
 * Runs RadioService directly with a play intent and then sends the broadcast that
 * DisableTimerReceiver handles while the timer preference is set. The receiver must clear the
 * preference and start the service with a pause action. Delivering that intent to the same running
 * service must stop playback.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import srl.adventure.radiorec.service.DisableTimerReceiver;
import srl.adventure.radiorec.service.RadioService;
import srl.adventure.radiorec.utils.RadioRecApp;
import standin.StandInServer;

/** The sleep timer's broadcast pauses the playing radio once. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Test
    public void timerBroadcastPausesThePlayingRadio() {
        StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Intent play = new Intent(app, RadioService.class).setAction("srl.adventure.radiorec.ACTION_PLAY")
                .putExtra("radio_id", "it1").putExtra("stream", "http://streams.example/live/it1")
                .putExtra("radio_name", "Radio Roma Uno").putExtra("radio_image", "/images/it1.png");
        // Robolectric starts no services by itself, so the service is built with start id 1; the
        // player checked is the app-wide one held by RadioRecApp.
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1);
        assertTrue(RadioRecApp.getInstance().player.getPlayWhenReady());

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        pref.edit().putBoolean("DISABLE_TIMER_SET", true).commit();
        // The explicit component means only DisableTimerReceiver receives this broadcast; idling
        // delivers it.
        app.sendBroadcast(new Intent(app, DisableTimerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals("srl.adventure.radiorec.ACTION_PAUSE", pause.getAction());
        assertFalse(pref.getBoolean("DISABLE_TIMER_SET", true));
        // withIntent hands the recorded pause intent to the already running service as start id 2.
        service.withIntent(pause).startCommand(0, 2);
        assertFalse(RadioRecApp.getInstance().player.getPlayWhenReady());
    }
}
