package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sale-page links (".../salepage/123", ".../SalePage/Index/123", the share ref URLs) open the sale
 * page screen; other web links load in the web view; other schemes (tel:, mailto:, market:, line:)
 * go to the app that handles them. No such app throws, and the web view then loads the URL.
 */
public class DefaultUrlHandler implements UrlHandler {
    private static final Pattern SALE_PAGE = Pattern.compile("(?i)/salepage/(?:index/)?(\\d+)");

    @Override
    public void handleUrl(WebPageController owner, Object extra, WebView view, String url) throws Exception {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        Context context = view.getContext();
        if (scheme.equals("http") || scheme.equals("https")) {
            Matcher matcher = SALE_PAGE.matcher(uri.getPath() == null ? "" : uri.getPath());
            if (matcher.find()) {
                Navigator.navigateToSalePage(context, Integer.parseInt(matcher.group(1)), -1, NavigationTarget.Shop);
            } else {
                view.loadUrl(url);
            }
        } else if (scheme.isEmpty() || scheme.equals("about") || scheme.equals("file") || scheme.equals("data")
                || scheme.equals("javascript")) {
            view.loadUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
