package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

import java.util.ArrayList;

/** Tracking (Bundles in an in-memory log, written to the Android log on send) and request builders. */
public final class Analytics {

    private static final String TAG = "Analytics";
    private static final ArrayList<Bundle> LOG = new ArrayList<>();
    private static int sent;
    private static String currentScreen;

    private Analytics() {
    }

    public static synchronized void trackEvent(String category, String action, String label) {
        Bundle event = new Bundle();
        event.putString("category", category);
        event.putString("action", action);
        event.putString("label", label);
        event.putString("screen", currentScreen);
        LOG.add(event);
    }

    /** Null clears the current screen (BaseActivity.onStop). */
    public static synchronized void trackScreen(String screenName) {
        currentScreen = screenName;
        if (screenName != null) {
            Bundle screen = new Bundle();
            screen.putString("screen", screenName);
            LOG.add(screen);
        }
    }

    public static synchronized void send() {
        for (; sent < LOG.size(); sent++) {
            Log.i(TAG, LOG.get(sent).toString());
        }
    }

    public static void flush() {
        send();
    }

    /** Deep-link attribution: its utm parameters (or host and link) as an event. */
    public static void handleUri(Uri uri) {
        String source = uri.getQueryParameter("utm_source");
        String campaign = uri.getQueryParameter("utm_campaign");
        trackEvent("deep_link", source != null ? source : uri.getHost(),
                campaign != null ? campaign : uri.toString());
    }

    /** The logged entry with this index, or null. */
    public static synchronized Bundle lookup(int bundleId) {
        return bundleId >= 0 && bundleId < LOG.size() ? LOG.get(bundleId) : null;
    }

    /** The member's session: the login cookie, else the device's uAuth, else "guest". */
    public static String getCartSessionKey() {
        android.content.SharedPreferences prefs = CookieStore.getInstance(AppContext.getContext()).preferences;
        String auth = prefs.getString("com.torlanix.cookie.auth", null);
        if (auth == null) {
            auth = prefs.getString("com.torlanix.cookie.uauth", null);
        }
        return auth != null ? auth : "guest";
    }

    private static Request request(int type) {
        Request request = new Request(type);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    /** 904: the cart of a shop. */
    public static Request createCartRequest(int shopId, String appVersionName) {
        Request request = request(904);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.put("com.torlanix.extra.appVersionName", appVersionName);
        return request;
    }

    /** 909: uploads the cart (quantities, coupon, checkout type) for repricing. */
    public static Request createCartRequest(ShoppingCartData data, String appVersionName) {
        Request request = request(909);
        request.put("com.torlanix.extra.shoppingCart", AppConfig.gson.toJson(data));
        request.put("com.torlanix.extra.appVersionName", appVersionName);
        return request;
    }

    /** 907: checkout; the answer's Data is the checkout page URL. */
    public static Request createCheckoutRequest(ShoppingCartV3 cart) {
        Request request = request(907);
        request.put("com.torlanix.extra.shoppingCart", AppConfig.gson.toJson(cart.Data));
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        return request;
    }

    /** 207: recommended sale pages (JSON post). */
    public static Request createRecommendRequest(RecommendSalePageListValue value) {
        Request request = request(207);
        request.put("com.torlanix.extra.post.text", AppConfig.gson.toJson(value));
        return request;
    }

    /** 5000: the shop's best sellers. */
    public static Request createInfoModuleRequest(int shopId, String period, int count) {
        Request request = request(5000);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.put("com.torlanix.extra.period", period);
        request.put("com.torlanix.extra.count", String.valueOf(count));
        return request;
    }

    /** 509: the hot list under a sale page. */
    public static Request createRequest(int productId, int shopCategoryId) {
        Request request = request(509);
        request.put("com.torlanix.extra.productId", String.valueOf(productId));
        request.put("com.torlanix.extra.categoryId", String.valueOf(shopCategoryId));
        return request;
    }

    /** 201: the layout templates of a page; template is unused. */
    public static Request createRequest(String pageName, LayoutTemplateDataShort template) {
        Request request = request(201);
        request.put("com.torlanix.extra.pageName", pageName);
        return request;
    }

    /** 802: the member's trace (favourite) list. */
    public static Request createRequest() {
        Request request = request(802);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        return request;
    }
}
