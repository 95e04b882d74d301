package app.core;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Script interface of the info-module web views: a page may call openUrl(url), which goes to the
 * URL handler with the holder's page controller, like a tapped link.
 */
public class JsBridge {
    private final Holder holder;
    private final WebView webView;

    public JsBridge(Holder holder, WebView webView) {
        this.holder = holder;
        this.webView = webView;
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    new DefaultUrlHandler().handleUrl(holder.handler, null, webView, url);
                } catch (Exception e) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /** Holds the page controller that owns the URLs of one web view. */
    public static class Holder {
        public WebPageController handler;

        public Holder(WebPageController handler) {
            this.handler = handler;
        }
    }
}
