package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * "Open this screen" spec. An Activity class is started directly with the extras. A Fragment class
 * (or a redirect with a fallback fragment, e.g. login first) is shown by ContentRedirectActivity,
 * which gets the classes and the extras as the fragment arguments. With a fragment set, the start is
 * for result through that fragment, so its onActivityResult sees requestCode.
 */
public class ActivityLauncher {
    public Class<?> activityClass;
    public Class<?> fallbackClass;
    public String action;
    public int enterAnimResId;
    public int exitAnimResId;
    public Bundle extras;
    public int flags;
    public int requestCode = -1;
    public Fragment fragment;

    public Intent createIntent(Context context) {
        Intent intent;
        if (fallbackClass != null || Fragment.class.isAssignableFrom(activityClass)) {
            intent = new Intent(context, ContentRedirectActivity.class);
            intent.putExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS, activityClass);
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
        if (action != null) {
            intent.setAction(action);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void start(Context context) {
        Intent intent = createIntent(context);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        if (context instanceof Activity && (enterAnimResId != 0 || exitAnimResId != 0)) {
            ((Activity) context).overridePendingTransition(enterAnimResId, exitAnimResId);
        }
    }
}
