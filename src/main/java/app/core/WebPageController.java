package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

/**
 * Page controller of a web screen (WebPageFragment, checkout page). Links of the page go through
 * UrlOverrideClient to the URL handler with this controller as owner. A ZoomWebView reports
 * scrolling and zooming to the PageHandler, which fades the overlay view out when idle.
 */
public class WebPageController {
    public final Context context;
    WebView webView;
    PageHandler pageHandler;

    public WebPageController(Context context) {
        this.context = context;
    }

    /** Takes over the web view; loadingView (may be null) is the overlay faded by the handler. */
    public void attach(WebView webView, View loadingView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideClient(this));
        pageHandler = new PageHandler(loadingView);
        if (webView instanceof ZoomWebView) {
            ((ZoomWebView) webView).setMyHandler(pageHandler);
        }
    }

    public Context getContext() {
        return context;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Message 1: the user scrolls or zooms, so a running fade is cancelled and the view shows at
     * full opacity. Message 0: idle, so the view fades out after a short delay.
     */
    public static class PageHandler extends Handler {
        View loadingView;
        private ObjectAnimator fade;

        public PageHandler(View loadingView) {
            super(Looper.getMainLooper());
            this.loadingView = loadingView;
        }

        @Override
        public void handleMessage(Message msg) {
            if (loadingView == null) {
                return;
            }
            if (msg.what == 1) {
                if (fade != null) {
                    fade.cancel();
                    fade = null;
                }
                loadingView.setAlpha(1f);
                loadingView.setVisibility(View.VISIBLE);
            } else if (msg.what == 0 && (fade == null || !fade.isStarted())) {
                fade = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
                fade.setStartDelay(1000);
                fade.setDuration(500);
                fade.addListener(new FadeAnimatorListener(this));
                fade.start();
            }
        }
    }
}
