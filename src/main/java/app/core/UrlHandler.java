package app.core;

import android.webkit.WebView;

/**
 * Takes over a URL a web view is about to load. owner is the page controller of the web view (may
 * be null), extra is unused by the default handler. Throwing lets the web view load the URL itself.
 */
public interface UrlHandler {
    void handleUrl(WebPageController owner, Object extra, WebView view, String url) throws Exception;
}
