/*
 * Keeps one SessionManager per process, built on the application context. It holds the session's
 * private preferences file and that context's CookieStore. enabled is a plain public flag, which
 * setEnabled also writes.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The member session (account preferences, cookies); one per Application. Off on the splash. */
public final class SessionManager {
    private static SessionManager instance;

    private final Context context;
    public final SharedPreferences preferences;
    public final CookieStore cookieStore;
    public boolean enabled = true;

    private SessionManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.session", Context.MODE_PRIVATE);
        this.cookieStore = CookieStore.getInstance(context);
    }

    public static SessionManager getInstance() {
        return getInstance(AppContext.getContext());
    }

    /**
     * Synchronized so that two threads cannot each build an instance. A caller whose application
     * context differs from the stored one replaces the instance.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
