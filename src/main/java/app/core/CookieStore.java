/*
 * Gives process-wide access to the "com.torlanix.cookie" preferences through a single cached
 * instance. The instance is tied to the application context and is rebuilt if a different one is
 * passed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Session cookies ("com.torlanix.cookie.auth"/".uauth"); one per Application. */
public final class CookieStore {
    private static CookieStore instance;

    private final Context context;
    public final SharedPreferences preferences;

    private CookieStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
    }

    public static synchronized CookieStore getInstance(Context context) {
        // Compares against the application context, so activity and service contexts of the same
        // application share one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CookieStore(context.getApplicationContext());
        }
        return instance;
    }
}
