/*
 * Gives access to the private referee preference file through a StoreInfo holder. Each call
 * creates a new holder around the SharedPreferences for that file name.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    /** The chosen referee store and name ("newrefereeStore", "newrefereeName"). */
    public static final class StoreInfo {
        public SharedPreferences preferences;
    }

    public static StoreInfo getStoreInfo(Context context) {
        StoreInfo info = new StoreInfo();
        info.preferences = context.getSharedPreferences("com.torlanix.referee", Context.MODE_PRIVATE);
        return info;
    }
}
