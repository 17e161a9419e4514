/*
 * If DISABLE_TIMER_SET is true, sends ACTION_PAUSE to RadioService and then clears the flag, so
 * later broadcasts do nothing until the flag is set again.
 */
package srl.adventure.radiorec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DisableTimerReceiver extends BroadcastReceiver {
    public DisableTimerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean clock_set = sharedPreferences.getBoolean("DISABLE_TIMER_SET", false);

            if (clock_set){

                Intent intent_alarm = new Intent(context,RadioService.class);
                intent_alarm.setAction("srl.adventure.radiorec.ACTION_PAUSE");
                context.startService(intent_alarm);

                // commit writes synchronously, so the cleared flag is stored before onReceive
                // returns.
                sharedPreferences.edit().putBoolean("DISABLE_TIMER_SET", false).commit();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
