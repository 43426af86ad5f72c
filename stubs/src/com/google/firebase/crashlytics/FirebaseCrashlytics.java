// Stand-in for firebase-crashlytics (com.google.firebase:firebase-crashlytics; only 18.4+ is served,
// with a heavy closure, for one call): log(String) hands each message to android.util.Log under the
// tag "FirebaseCrashlytics" instead of keeping it for a crash report.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Logs message (the text "null" for null). */
    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
