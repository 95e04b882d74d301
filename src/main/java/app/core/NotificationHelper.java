/*
 * Builds the shared NotificationCompat builder on the "push" channel, creating that channel first
 * on API 26 and later, where channels are required.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** Base builder of push notifications: icon, auto-cancel, default sound/light. */
public final class NotificationHelper {
    public static NotificationCompat.Builder createBuilder(Context context) {
        // The channel is created on every call. Creating an existing channel again with the same
        // id is allowed by the platform and keeps the user's settings.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("push", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // DEFAULT_ALL turns on the default sound, vibration and lights, and setAutoCancel removes
        // the notification when it is tapped.
        return new NotificationCompat.Builder(context, "push").setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_ALL);
    }
}
