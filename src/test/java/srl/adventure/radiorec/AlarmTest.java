/*
 * A Robolectric test of the alarm path. It stores a station, then clicks settings row 3 to open
 * AlarmActivity for a result. It picks a time, turns the switch on and confirms. It then checks
 * the time shown on the row, the daily alarm that was scheduled, the service started when the
 * alarm fires, and the alarm that is set again after a boot broadcast. The row helper waits for
 * the settings adapter to hold enough rows and forces a layout, so that a view holder exists for
 * the asked position.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import srl.adventure.radiorec.activity.AlarmActivity;
import srl.adventure.radiorec.activity.SettingsActivity;
import srl.adventure.radiorec.database.StationDataSource;
import srl.adventure.radiorec.service.AlarmReceiver;

/** Settings row 3 sets the alarm, which plays the station daily and again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void alarmSetInSettingsPlaysItsStationAndIsScheduledAgainAfterBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationDataSource db = new StationDataSource(app);
        db.open();
        // The radio1 id and stream URL given here are the values asserted on the play intent after
        // the alarm fires.
        db.getStation("radio1", "Radio Uno", "http://images.example/radio1.png", "http://streams.example/live/radio1", 0);
        db.close();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.settings_recycler_view);
        row(rows, 3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // 5005 is the request code that settings uses for the alarm screen, and the same intent
        // then launches AlarmActivity.
        assertEquals(5005, started.requestCode);

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, started.intent).setup().get();
        TimePicker picker = alarm.findViewById(R.id.alarm_time_picker);
        // An hour before now: the time has passed today.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
        // For example, at 14:xx the hour is (14+23)%24 = 13, and at 0:xx it is (0+23)%24 = 23, so
        // the hour wraps at midnight.
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(5);
        ((Switch) alarm.findViewById(R.id.alarm_switch)).setChecked(true);
        alarm.findViewById(R.id.alarm_confirm).performClick();
        // Robolectric does not deliver the result by itself, so the alarm's result code is passed
        // back to settings by hand, and row 3 can then show the new time.
        shadowOf(settings).receiveResult(started.intent, shadowOf(alarm).getResultCode(), null);
        // %02d pads the hour, so hour 9 gives "09:05".
        assertEquals(String.format("%02d:05", hour), ((TextView) row(rows, 3).findViewById(R.id.description_settings)).getText().toString());

        AlarmManager am = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).peekNextScheduledAlarm();
        // INTERVAL_DAY means a daily repeat, and the trigger's hour and minute must match the
        // picker.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        shadowOf(am).fireAlarm(scheduled);
        // Idling the main looper lets the alarm's broadcast reach its receiver, which starts the
        // play service checked below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("srl.adventure.radiorec.ACTION_PLAY_ALARM", play.getAction());
        assertEquals("http://streams.example/live/radio1", play.getStringExtra("stream"));
        assertEquals("radio1", play.getStringExtra("radio_id"));

        // A reboot drops the alarm; BootReceiver sets it again from the saved values.
        am.cancel(scheduled.operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm again = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, again.interval);
        // The rescheduled trigger must lie in the future even though the picked time has already
        // passed today.
        assertTrue(again.triggerAtTime > System.currentTimeMillis());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(again.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Waits for SettingsActivity's rows (built on a pool thread) and lays them out. */
    static View row(RecyclerView rows, int position) throws InterruptedException {
        // The helper tries up to 500 times with 10 ms between tries, about 5 s in all, until the
        // adapter has more than position items. Idling the looper lets posted updates reach the
        // adapter.
        for (int i = 0; i < 500 && rows.getAdapter().getItemCount() <= position; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact size of 480 by 4000 pixels gives the rows room to lay out, so
        // findViewHolderForAdapterPosition finds a bound holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
