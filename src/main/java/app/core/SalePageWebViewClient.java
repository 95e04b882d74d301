package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links in the product description go through the URL handler (sale pages open in the app). */
final class SalePageWebViewClient extends WebViewClient {

    SalePageWebViewClient(SalePageDescriptionFragment fragment) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            new DefaultUrlHandler().handleUrl(null, null, view, url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
