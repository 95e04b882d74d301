/*
 * Static helpers: one writes a string into the app's private preferences, and the other checks
 * whether READ_PHONE_STATE is granted.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class StorageUtil {
    public static void saveValue(String key, String value) {
        // commit() writes before it returns, so a read right after sees the value, but it blocks
        // the calling thread.
        AppContext.getContext().getSharedPreferences("com.torlanix.storage", Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** True when the app may read the phone state (device id). */
    public static boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
