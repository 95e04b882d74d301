// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: only the members this app calls; reports go to the log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Non-fatal", throwable);
    }
}
