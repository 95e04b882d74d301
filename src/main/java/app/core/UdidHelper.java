package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The device's stable id sent on registration (700). */
public final class UdidHelper {
    public static final String UDID_KEY = "udidhelper.udid.param";

    private final Context context;
    public final SharedPreferences preferences;

    public UdidHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("udidhelper", Context.MODE_PRIVATE);
    }

    /** The stored id; made once from ANDROID_ID (or at random when there is none) and stored. */
    public String generateUdid() {
        String udid = preferences.getString(UDID_KEY, null);
        if (udid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            udid = androidId == null ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            preferences.edit().putString(UDID_KEY, udid).commit();
        }
        return udid;
    }
}
