/*
 * Gets a push token, caches it in shared preferences and announces it on the EventBus. register
 * first checks Play Services. It then either reuses a saved token or starts a thread that fetches
 * a new one, saves it and posts a GCMRegEvent, or posts a GCMFailEvent on an IOException. A saved
 * token counts only while the version code stored under appVersionPrefKey matches the current one.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.iid.InstanceID;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import java.io.IOException;

public final class GcmRegistrar {

    public static String appVersionPrefKey = "nineyigcm.register.appver";
    public Context context;

    public GcmRegistrar(ContextWrapper context) {
        this.context = context;
    }

    public final void saveToken(String token) {
        SharedPreferences sp = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("com.torlanix.gcm.token", token);
        // commit writes synchronously, so in run the token is on disk before the success event is
        // posted.
        editor.commit();
    }

    private String getSavedToken() {
        SharedPreferences SP = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
        String token = SP.getString("com.torlanix.gcm.token", "");
        if (token.isEmpty())
            return "";
        // The version is read from a different preferences file than the one that holds the token.
        SharedPreferences sp = context.getSharedPreferences("TorlanixGCMRegister", Context.MODE_PRIVATE);
        // Integer.MIN_VALUE as the default means a missing stored version will not match an
        // ordinary version code, so the cached token is ignored and a new one is fetched.
        int savedVer = sp.getInt(appVersionPrefKey, Integer.MIN_VALUE);
        int curVer = getAppVersionCode();
        if (savedVer != curVer) {
            return "";
        }
        return token;
    }

    public int getAppVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String fetchGcmToken() throws IOException {
        InstanceID instanceID = InstanceID.getInstance(AppContext.getContext());
        // getToken blocks on the network, which is why register calls this only from
        // RegisterRunnable on its own thread.
        return instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
    }

    public void register(int retry) {
        Context context = AppContext.getContext();
        if (DisplayUtils.checkPlayServices(context)) {
            // The retry value is passed unchanged into the GCMRegEvent whether the token is cached
            // or fetched.
            String token = GcmRegistrar.this.getSavedToken();
            if (token.isEmpty()) {
                new Thread(new RegisterRunnable(retry)).start();
            } else {
                EventBus.getDefault().post(new GCMRegEvent(token, retry));
            }
        } else {
            DisplayUtils.logGcmStatus();
        }

    }

    final class RegisterRunnable implements Runnable {
        private int retry;
        private GcmRegistrar outer = GcmRegistrar.this;

        public RegisterRunnable(int retry) {
            this.retry = retry;
        }

        @Override
        public void run() {
            try {
                DisplayUtils.logGcmStatus();
                String token = GcmRegistrar.fetchGcmToken();
                outer.saveToken(token);
                EventBus.getDefault().post(new GCMRegEvent(token, retry));
            } catch (IOException e) {
                // On failure nothing is saved, so the next register call finds no token and tries
                // again.
                EventBus.getDefault().post(new GCMFailEvent());
            }
        }
    }
}
