/*
 * Handles a payment status broadcast. It logs each billing extra, then stores in the
 * PREMIUM_FORTUMO preference whether premium features are unlocked. The flag is set true only when
 * billing_status equals 2 and false for every other value.
 */
package srl.adventure.radiorec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class PaymentStatusReceiver extends BroadcastReceiver {
    private static String TAG = "PaymentStatusReceiver";

    public PaymentStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // get data through bundle
            Bundle extras = intent.getExtras();

            // Raw debug - Print extras to log
            Log.e(TAG, "- billing_status:  " + String.valueOf(extras.getInt("billing_status")));
            // A missing string extra logs as null.
            Log.e(TAG, "- credit_amount:   " + extras.getString("credit_amount"));
            Log.e(TAG, "- credit_name:     " + extras.getString("credit_name"));
            Log.e(TAG, "- message_id:      " + extras.getString("message_id"));
            Log.e(TAG, "- payment_code:    " + extras.getString("payment_code"));
            Log.e(TAG, "- price_amount:    " + extras.getString("price_amount"));
            Log.e(TAG, "- price_currency:  " + extras.getString("price_currency"));
            Log.e(TAG, "- product_name:    " + extras.getString("product_name"));
            Log.e(TAG, "- service_id:      " + extras.getString("service_id"));
            Log.e(TAG, "- user_id:         " + extras.getString("user_id"));


            // Logic - Activate the features which the user has paid for
            int billing_status = extras.getInt("billing_status");

            // If the intent carries no extras, reading them throws before this point, and the
            // catch leaves PREMIUM_FORTUMO unchanged.
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // A missing billing_status reads as 0, the getInt default, so it falls into the else
            // branch and clears the premium flag.
            if (billing_status == 2) {

                // Activate the premium feature paid for within Fortumo
                mPrefs.edit().putBoolean("PREMIUM_FORTUMO", true).commit();

                Bundle params = new Bundle();
                params.putString("user", extras.getString("user_id"));

            } else {
                // Any status other than 2 turns premium off, even if an earlier broadcast turned
                // it on. commit stores the change synchronously.
                mPrefs.edit().putBoolean("PREMIUM_FORTUMO", false).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
