package app.core;

import android.os.Handler;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

/**
 * Receives the deferred app link (off the main thread, null when there is none), keeps its target
 * for the launch, marks the configuration ready and retries the launch, on the main thread.
 */
public final class AppLinkCallback implements AppLinkData.CompletionHandler {
    private final WelcomePageActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppLinkCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    WelcomePageActivity.getLoader(activity).uri = appLinkData.getTargetUri();
                }
                WelcomePageActivity.markConfigReady(activity, true);
                WelcomePageActivity.tryLaunch(activity);
            }
        });
    }
}
