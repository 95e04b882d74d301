package app.core;

import android.content.Intent;

import com.torlanix.data.model.NotifyMessage;

/** Reads a push message's routing fields from the GCM intent extras of the same names. */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static NotifyMessage parseMessage(Intent gcmIntent) {
        NotifyMessage message = new NotifyMessage();
        message.TargetType = gcmIntent.getStringExtra("TargetType");
        message.TraceFR = gcmIntent.getStringExtra("TraceFR");
        message.CustomField1 = gcmIntent.getStringExtra("CustomField1");
        return message;
    }
}
