package app.core;

import android.content.Intent;
import android.net.Uri;

import com.torlanix.WelcomePageActivity;

/**
 * Leaves the splash for the target screen. A push or link launch passes its extras on (and
 * single-top if asked); the deferred app link, else the launch's deep link, goes on as data.
 */
public final class LaunchRunnable implements Runnable {
    private final WelcomePageActivity activity;

    public LaunchRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent launch = activity.getIntent();
        Intent next = new Intent(activity, WelcomePageActivity.getTargetClass(activity));
        if (WelcomePageActivity.hasPushExtra(activity) || WelcomePageActivity.hasLinkExtra(activity)) {
            next.putExtras(launch.getExtras());
            if (launch.getBooleanExtra(ActivityIntents.EXTRA_SINGLE_TOP, false)) {
                next.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        Uri link = WelcomePageActivity.getLoader(activity).uri;
        if (link == null && launch != null) {
            link = launch.getData();
        }
        next.setData(link);
        activity.startActivity(next);
        activity.finish();
    }
}
