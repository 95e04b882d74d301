package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/** The device's stable id sent on registration (700). */
public final class UdidHelper {
    private final Context context;
    public final SharedPreferences preferences;

    public UdidHelper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("udidhelper", Context.MODE_PRIVATE);
    }

    /** The stored id; made once from ANDROID_ID (random when there is none) and stored. */
    public String generateUdid() {
        String udid = preferences.getString("udidhelper.udid.param", null);
        if (udid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            udid = androidId == null ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            preferences.edit().putString("udidhelper.udid.param", udid).commit();
        }
        return udid;
    }
}
