/*
 * WebViewClient that passes each URL the page tries to open to a DefaultUrlHandler, together with
 * its controller.
 */
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
    private WebPageController owner;

    UrlOverrideClient(WebPageController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        WebAction webAction = new WebAction();
        UrlHandler defaultUrlHandler = new DefaultUrlHandler();

        try {
            // Returning true tells the WebView the URL was handled, so it does not load it. If
            // handling throws, the display is updated and false lets the WebView load the URL
            // itself.
            defaultUrlHandler.handleUrl(owner, null, view, url);
            return true;
        } catch (Exception ex) {
            ex.getMessage();
            DisplayUtils.updateDisplay();
            return false;
        }

    }
}
