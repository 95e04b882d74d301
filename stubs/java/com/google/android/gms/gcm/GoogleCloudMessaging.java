// Stand-in for Play services GCM (com.google.android.gms.gcm), which no registry serves: only the members this app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/** A delivered push is an intent; its "message_type" extra (absent for a message) tells its kind. */
public final class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
