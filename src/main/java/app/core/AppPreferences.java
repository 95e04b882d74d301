package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** General app preferences (e.g. "appRegisterDate"); callers create the shared instance. */
public final class AppPreferences {
    public static AppPreferences instance;
    public final SharedPreferences preferences = AppContext.getContext()
            .getSharedPreferences("com.torlanix.app.preferences", Context.MODE_PRIVATE);
}
