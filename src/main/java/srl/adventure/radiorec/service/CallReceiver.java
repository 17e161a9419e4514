/*
 * Tracks phone call state and asks RadioService to pause while the phone rings or a call is up.
 * When the line goes idle, it sends ACTION_PAUSE after a delay if PAUSED_RADIO_BY_PHONE shows the
 * pause came from a call. The first PHONE_STATE broadcast handled registers the inner
 * MyPhoneStateListener with TelephonyManager, and from then on the listener drives every action. A
 * static lastState ignores repeated reports of the same state.
 */
package srl.adventure.radiorec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import srl.adventure.radiorec.global.GlobalFunctions;

public class CallReceiver extends BroadcastReceiver {
    private MyPhoneStateListener phoneListener;
    private TelephonyManager telephony;
    private Context mContext;
    /**
     * Guards the registration so that one receiver instance registers its listener at most once.
     */
    private Boolean firstIn = false;

    /**
     * Starts at IDLE, so an idle report before any call is ignored. It is static, so the value is
     * shared by every receiver and listener instance.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;


    @Override
    public void onReceive(final Context context, Intent intent) {

        try {
            // Kept for the listener, which needs a Context to start the service and read
            // preferences after onReceive has returned.
            mContext = context;

            if (intent.getAction() != null) {
                if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {

                    if (!firstIn) {
                        phoneListener = new MyPhoneStateListener();
                        telephony = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);

                        telephony
                                .listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

                        firstIn = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (lastState == state) {
                //No change, debounce extras
                return;
            }

            Intent intentRadioPlayer = new Intent(mContext, RadioService.class);
            try {
                switch (state) {

                    // RINGING and OFFHOOK send the same pause request, so a ringing call that is
                    // then answered sends it twice.
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.e("CallReceiver", "CALL_STATE_RINGING");
                        intentRadioPlayer.setAction("srl.adventure.radiorec.ACTION_PAUSE_BY_PHONE");
                        mContext.startService(intentRadioPlayer);
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.e("CallReceiver", "CALL_STATE_OFFHOOK");
                        intentRadioPlayer.setAction("srl.adventure.radiorec.ACTION_PAUSE_BY_PHONE");
                        mContext.startService(intentRadioPlayer);
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.e("CallReceiver", "CALL_STATE_IDLE");


                        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                        boolean paused_by_phone = mPrefs.getBoolean("PAUSED_RADIO_BY_PHONE", false);

                        // isCallActive is checked as well, so an IDLE report while a call still
                        // appears active leaves the flag set and sends nothing.
                        if (paused_by_phone && !GlobalFunctions.isCallActive(mContext)) {


                            intentRadioPlayer.setAction("srl.adventure.radiorec.ACTION_PAUSE");
                            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("PAUSED_RADIO_BY_PHONE", false).commit();

                            //Wait 2 seconds before sending the action to the service
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {

                                    mContext.startService(intentRadioPlayer);

                                }
                            }, 2000);
                        }

                        break;

                }

                // lastState changes only after the switch completes; if starting the service
                // throws, the same state is handled again on its next report.
                lastState = state;
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }


}
