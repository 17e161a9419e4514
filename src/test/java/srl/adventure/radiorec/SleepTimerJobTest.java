package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import srl.adventure.radiorec.service.DisableTimerReceiver;

/** J16: the sleep timer's broadcast pauses the radio once. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerJobTest {

    @Test
    public void timerBroadcastPausesTheRadio() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        pref.edit().putBoolean("DISABLE_TIMER_SET", true).commit();

        app.sendBroadcast(new Intent(app, DisableTimerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals("srl.adventure.radiorec.ACTION_PAUSE", pause.getAction());
        assertFalse(pref.getBoolean("DISABLE_TIMER_SET", true));
    }
}
