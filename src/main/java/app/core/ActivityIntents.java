package app.core;

import android.content.Intent;

/** An intent being built, and the extra keys of a launch through the welcome page. */
public final class ActivityIntents {
    /** The screen to open after the splash (a Class). */
    public static final String EXTRA_ACTIVITY_CLASS = "com.torlanix.extra.activityClass";
    public static final String EXTRA_SINGLE_TOP = "com.torlanix.extra.singleTop";
    /** Present on every launch from a push notification. */
    public static final String PUSH_EXTRA = "com.torlanix.welcomepageactivity.fromwhere";
    /** A link (URL) for the next screen. */
    public static final String LINK_EXTRA = "com.torlanix.extra.link";

    public Intent intent;

    /** The class under EXTRA_ACTIVITY_CLASS, else MainActivity. */
    public static Class resolveTargetClass(Intent intent) {
        Object target = intent == null ? null : intent.getSerializableExtra(EXTRA_ACTIVITY_CLASS);
        return target instanceof Class ? (Class) target : MainActivity.class;
    }
}
