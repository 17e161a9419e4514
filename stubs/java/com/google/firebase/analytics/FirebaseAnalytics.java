// Stand-in for FirebaseAnalytics of Firebase Analytics (com.google.firebase:firebase-analytics),
// which no registry here serves. An analytics service is not rebuilt: logEvent writes each event
// to the log and keeps it in the events list, where it can be seen.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The events logged so far, oldest first: name and parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    /** The one instance of the process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
        events.add(new Pair<>(name, params));
    }
}
