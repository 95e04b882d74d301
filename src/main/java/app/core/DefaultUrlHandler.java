/*
 * Routes a URL requested from a web view to one of three places. A scheme outside http, https,
 * about, file, data and javascript launches an ACTION_VIEW intent; an absent scheme counts as web.
 * An http(s) URL whose path holds a sale-page segment opens the native sale page. Everything else
 * loads in the same web view.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sale-page links (".../salepage/123", ".../SalePage/Index/123") open the sale page; other web
 * links load in the web view; other schemes (tel:, mailto:, market:) go to their app.
 */
public class DefaultUrlHandler implements UrlHandler {
    /**
     * Case-insensitive and unanchored; group 1 captures the id digits, e.g.
     * "/shop/SalePage/Index/123" yields 123.
     */
    private static final Pattern SALE_PAGE = Pattern.compile("(?i)/salepage/(?:index/)?(\\d+)");
    /**
     * The trailing ? lets the empty string match, so a URL with no scheme is treated as web.
     */
    private static final Pattern WEB = Pattern.compile("(?i)(https?|about|file|data|javascript)?");

    @Override
    public void handleUrl(WebPageController owner, Object extra, WebView view, String url) throws Exception {
        Uri uri = Uri.parse(url);
        Context context = view.getContext();
        Matcher salePage = SALE_PAGE.matcher(uri.getPath() == null ? "" : uri.getPath());
        if (!WEB.matcher(uri.getScheme() == null ? "" : uri.getScheme()).matches()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (url.regionMatches(true, 0, "http", 0, 4) && salePage.find()) {
            // parseInt throws on an id beyond int range, and the exception propagates because
            // handleUrl declares throws Exception.
            Navigator.navigateToSalePage(context, Integer.parseInt(salePage.group(1)), -1, NavigationTarget.Shop);
        } else {
            view.loadUrl(url);
        }
    }
}
