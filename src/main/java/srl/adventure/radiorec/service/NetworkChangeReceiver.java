/*
 * Reacts to Wi-Fi and connectivity broadcasts by asking RadioService to pause when the device goes
 * offline and to resume shortly after it comes back online. The NETWORK_STAT_CHANGED and
 * PAUSED_RADIO_BY_PHONE preferences stop it from pausing twice and from acting on top of a pause
 * caused by a phone call.
 */
package srl.adventure.radiorec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.utils.CheckNetwork;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public NetworkChangeReceiver()
    {
    }
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        try{

            if (intent.getAction() == null){
                return ;
            }

            if (intent.getAction().equals("android.net.wifi.STATE_CHANGE") || intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                Intent serviceRadioPlayer = new Intent(context, RadioService.class);

                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean changing_state = mPrefs.getBoolean("NETWORK_STAT_CHANGED",false);
                boolean paused_by_phone = mPrefs.getBoolean("PAUSED_RADIO_BY_PHONE",false);

                // A pause is sent only when the device is offline, NETWORK_STAT_CHANGED is not yet
                // set and the phone has not paused playback.
                if (!CheckNetwork.isOnline(context) && !changing_state && !paused_by_phone) {


                    serviceRadioPlayer.setAction("srl.adventure.radiorec.ACTION_PAUSE_BY_CONNECTION");
                    context.startService(serviceRadioPlayer);

                } else if (CheckNetwork.isOnline(context) && changing_state && !GlobalFunctions.isCallActive(context)) {

                    //Wait 1.5 seconds before resuming playback
                    Handler handler = new Handler();
                    // A resume needs the device online, NETWORK_STAT_CHANGED set and no active
                    // call. The action is sent 1.5 seconds later through a Handler on the
                    // receiving thread.
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            serviceRadioPlayer.setAction("srl.adventure.radiorec.ACTION_RESUME_BY_CONNECTION");
                            context.startService(serviceRadioPlayer);
                        }
                    }, 1500);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
