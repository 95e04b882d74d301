package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Preference groups of the app. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    /** The chosen referee store and name ("newrefereeStore", "newrefereeName"). */
    public static final class StoreInfo {
        public final SharedPreferences preferences;

        StoreInfo(Context context) {
            preferences = context.getSharedPreferences("com.torlanix.referee", Context.MODE_PRIVATE);
        }
    }

    public static StoreInfo getStoreInfo(Context context) {
        return new StoreInfo(context);
    }
}
