/*
 * Prepares a web view for a page: it turns on JavaScript, sends navigation through
 * UrlOverrideClient and creates a PageHandler that shows or fades out a loading view. attach must
 * run before loadUrl, which uses the stored view. Only a ZoomWebView is given the handler.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

/** Page controller of a web screen: links go through UrlOverrideClient; a ZoomWebView drives the PageHandler. */
public class WebPageController {
    public final Context context;
    WebView webView;
    PageHandler pageHandler;

    public WebPageController(Context context) {
        this.context = context;
    }

    public void attach(WebView webView, View loadingView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlOverrideClient(this));
        // A new handler is created on each attach, replacing the previous one.
        pageHandler = new PageHandler(loadingView);
        if (webView instanceof ZoomWebView) {
            ((ZoomWebView) webView).setMyHandler(pageHandler);
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** 1 (scroll/zoom): cancel the fade, show the view; 0 (idle): fade the view out. */
    public static class PageHandler extends Handler {
        View loadingView;
        private ObjectAnimator fade;

        public PageHandler(View loadingView) {
            // Bound to the main looper, so the view changes run on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            this.loadingView = loadingView;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any what value other than 1 takes the idle branch.
            if (msg.what == 1) {
                if (fade != null) {
                    // Cancels a fade that is pending or running so it cannot lower the alpha after
                    // the view is shown again.
                    fade.cancel();
                }
                loadingView.setAlpha(1f);
                loadingView.setVisibility(View.VISIBLE);
            } else if (fade == null || !fade.isStarted()) {
                fade = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f).setDuration(500);
                fade.setStartDelay(1000);
                fade.addListener(new FadeAnimatorListener(this));
                fade.start();
            }
        }
    }
}
