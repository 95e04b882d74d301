/*
 * Receives the deferred app link, hops to the main thread, keeps its target URI and retries the
 * launch.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

/** Deferred app link (arrives off the main thread; null if none): keep its target, mark config ready, retry the launch. */
public final class AppLinkCallback implements AppLinkData.CompletionHandler {
    private final WelcomePageActivity activity;

    public AppLinkCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        // The callback may run off the main thread, so the work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    // The URI is stored before the launch attempt so tryLaunch can route to it.
                    WelcomePageActivity.getLoader(activity).uri = appLinkData.getTargetUri();
                }
                WelcomePageActivity.markConfigReady(activity, true);
                WelcomePageActivity.tryLaunch(activity);
            }
        });
    }
}
