/*
 * Turns the public fields into one Intent and starts it from the given Context. Fragment targets,
 * and any launch with a fallback, go through ContentRedirectActivity with the extras nested under
 * EXTRA_ARGUMENTS; plain activities get the extras directly. The start path depends on fragment,
 * requestCode and the context type.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * "Open this screen" spec. Activities start with the extras; a Fragment class (or a redirect with a
 * fallback, e.g. login first) is hosted by ContentRedirectActivity. With fragment set, starts for result through it.
 */
public class ActivityLauncher {
    public Class<?> activityClass;
    public Class<?> fallbackClass;
    public String action;
    public int enterAnimResId;
    public int exitAnimResId;
    public Bundle extras;
    public int flags;
    /**
     * Values below zero mean "no result wanted" when starting from an Activity.
     */
    public int requestCode = -1;
    public Fragment fragment;

    public void start(Context context) {
        Intent intent;
        // activityClass is read here, so it must be set before start().
        if (fallbackClass != null || Fragment.class.isAssignableFrom(activityClass)) {
            intent = new Intent(context, ContentRedirectActivity.class)
                    .putExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS, activityClass);
            if (fallbackClass != null) {
                intent.putExtra(ContentRedirectActivity.EXTRA_FALLBACK_CLASS, fallbackClass);
            }
            if (extras != null) {
                intent.putExtra(ContentRedirectActivity.EXTRA_ARGUMENTS, extras);
            }
        } else {
            intent = new Intent(context, activityClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        intent.setAction(action).addFlags(flags);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A set fragment always receives the result, even when requestCode is still -1; otherwise
        // a result is requested only with requestCode >= 0 from an Activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // The transition is only overridden from an Activity and only when at least one animation
        // id is non-zero.
        if (context instanceof Activity && (enterAnimResId != 0 || exitAnimResId != 0)) {
            ((Activity) context).overridePendingTransition(enterAnimResId, exitAnimResId);
        }
    }
}
