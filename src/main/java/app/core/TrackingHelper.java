package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Records where a launch came from (push campaign code, "direct" or "ref") and counts it. */
public final class TrackingHelper {

    private final SharedPreferences preferences;

    public TrackingHelper(Context context) {
        this.preferences = context.getSharedPreferences("app.core.tracking", Context.MODE_PRIVATE);
    }

    public void trackFrom(String source) {
        int launches = preferences.getInt("launches." + source, 0) + 1;
        preferences.edit().putString("lastSource", source).putInt("launches." + source, launches).apply();
        Analytics.trackEvent("app_launch", "from", source);
        Analytics.send();
    }
}
