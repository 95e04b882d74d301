package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** The member session: account preferences and the cookie store; off while the splash runs. */
public final class SessionManager {
    private static SessionManager instance;

    private final Context context;
    public final SharedPreferences preferences;
    public final CookieStore cookieStore;
    private boolean enabled = true;

    private SessionManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.torlanix.session", Context.MODE_PRIVATE);
        this.cookieStore = CookieStore.getInstance(context);
    }

    public static SessionManager getInstance() {
        return getInstance(AppContext.getContext());
    }

    /** One per application (a new Application, as in tests, gets a new one). */
    public static synchronized SessionManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new SessionManager(application);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
