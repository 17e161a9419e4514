/*
 * Runs when the alarm broadcast fires. It starts RadioService with ACTION_PLAY_ALARM only if the
 * ALARM_SET preference is true. The station details are read from default shared preferences at
 * firing time, so the station that plays is whatever is saved when the alarm goes off, not when it
 * was scheduled.
 */
package srl.adventure.radiorec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean alarm_set = sharedPreferences.getBoolean("ALARM_SET", false);

            if (alarm_set){

                // Each value falls back to a single space when its key is absent, so the service
                // always gets a non-null string even if no station was ever saved.
                String stream = sharedPreferences.getString("stream", " ");
                String radio_image = sharedPreferences.getString("radio_image", " ");
                String radio_name = sharedPreferences.getString("radio_name", " ");
                String radio_id = sharedPreferences.getString("radio_id", " ");

                Intent intent_alarm = new Intent(context,RadioService.class);
                intent_alarm.setAction("srl.adventure.radiorec.ACTION_PLAY_ALARM");
                intent_alarm.putExtra("stream", stream);
                intent_alarm.putExtra("radio_image", radio_image);
                intent_alarm.putExtra("radio_name", radio_name);
                intent_alarm.putExtra("radio_id", radio_id);
                intent_alarm.putExtra("play_record",false);
                intent_alarm.putExtra("STREAM_TYPE",0);

                context.startService(intent_alarm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
