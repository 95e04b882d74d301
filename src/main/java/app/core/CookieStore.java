package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored session cookies ("com.torlanix.cookie.auth", "com.torlanix.cookie.uauth"). */
public final class CookieStore {
    private static CookieStore instance;

    private final Context context;
    public final SharedPreferences preferences;

    private CookieStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
    }

    /** One per application (a new Application, as in tests, gets a new one). */
    public static synchronized CookieStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new CookieStore(application);
        }
        return instance;
    }
}
