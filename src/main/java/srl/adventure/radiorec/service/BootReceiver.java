/*
 * Runs after the device finishes booting and registers a daily repeating wake-up alarm that
 * broadcasts to AlarmReceiver, because AlarmManager alarms do not survive a reboot. It does this
 * only when ALARM_SET is true, and it takes the time from the hour_alarm and min_alarm
 * preferences.
 */
package srl.adventure.radiorec.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {


                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean alarm_set = sharedPreferences.getBoolean("ALARM_SET", false);

                if (alarm_set) {


                    Intent i = new Intent(context, AlarmReceiver.class);
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i, 0);
                    final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    // The trigger time is now plus the differences from the current clock. At
                    // 10:20:30 with an 11:00 alarm, current_min is 21, so the trigger is now plus
                    // 1 h minus 21 min, about 10:59:30. Seconds are not zeroed.
                    int current_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int current_min = (Calendar.getInstance().get(Calendar.MINUTE)) + 1;
                    int hour_alarm = sharedPreferences.getInt("hour_alarm", current_hour);
                    int min_alarm = sharedPreferences.getInt("min_alarm", current_hour);
                    Long timeMillis = Calendar.getInstance().getTimeInMillis() +
                            TimeUnit.HOURS.toMillis(hour_alarm - current_hour)
                            + TimeUnit.MINUTES.toMillis(min_alarm - current_min);
                    // a time that has passed today means tomorrow
                    if (timeMillis <= System.currentTimeMillis())
                        timeMillis += AlarmManager.INTERVAL_DAY;

                    // RTC_WAKEUP wakes the device at that wall-clock time, and the one-day
                    // interval repeats the alarm at the same time on each following day.
                    alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,timeMillis,
                            AlarmManager.INTERVAL_DAY, pIntent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
