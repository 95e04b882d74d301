package app.core;

import android.content.Intent;

import java.io.Serializable;

/**
 * An intent being built, and the extra keys of a launch through the welcome page: the screen to
 * open after it (a Class), single-top, and the markers of a push or link launch.
 */
public final class ActivityIntents {
    public static final String EXTRA_ACTIVITY_CLASS = "com.torlanix.extra.activityClass";
    public static final String EXTRA_SINGLE_TOP = "com.torlanix.extra.singleTop";
    /** Set on every launch from a push notification (value "FromGcm"). */
    public static final String PUSH_EXTRA = "com.torlanix.welcomepageactivity.fromwhere";
    /** A link (URL string) the next screen is to open. */
    public static final String LINK_EXTRA = "com.torlanix.extra.link";

    public Intent intent;

    /** The screen named by EXTRA_ACTIVITY_CLASS, else MainActivity. */
    public static Class resolveTargetClass(Intent intent) {
        Serializable target = intent == null ? null : intent.getSerializableExtra(EXTRA_ACTIVITY_CLASS);
        return target instanceof Class ? (Class) target : MainActivity.class;
    }
}
