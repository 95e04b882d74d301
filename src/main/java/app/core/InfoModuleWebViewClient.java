/*
 * Routes every link the WebView tries to open through a DefaultUrlHandler instead of letting the
 * WebView load it, and logs each URL to Crashlytics first.
 */
package app.core;

import android.annotation.TargetApi;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

final class InfoModuleWebViewClient extends WebViewClient {
    private InfomoduleView.ItemHolder pageListener;
    private JsBridge.Holder jsBridge;

    InfoModuleWebViewClient(InfomoduleView.ItemHolder pageListener, JsBridge.Holder jsBridge) {
        super();
        this.pageListener = pageListener;
        this.jsBridge = jsBridge;
    }

    @Override
    @TargetApi(11)
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Crashlytics.log("WebView Log , Packagename:InfoModuleDetailViewHolder,Url:" + url);
        new WebAction();
        UrlHandler handler = new DefaultUrlHandler();
        // Returning true tells the WebView the URL was handled. If the handler throws, an error is
        // logged and false lets the WebView load the URL itself.
        try {
            handler.handleUrl(this.jsBridge.handler, null, view, url);
            return true;
        } catch (Exception e) {
            e.getMessage();
            DisplayUtils.logError();
        }
        return false;
    }
}
