/*
 * Records a checkout start twice from one cart. It sends an Analytics event with the total payment
 * as its value, and a Facebook app event carrying the total, the item count and the currency.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

/** Logs a checkout start (Facebook app event) with the cart's total and item count. */
public final class ShoppingCartTracker {

    private ShoppingCartTracker() {
    }

    public static void trackCart(Context context, ShoppingCartV3 cart, String currency) {
        // A null cart or null cart data logs nothing.
        if (cart == null || cart.Data == null) {
            return;
        }
        Bundle params = new Bundle();
        // A null item list counts as zero items.
        params.putInt("fb_num_items", cart.Data.SalePageList == null ? 0 : cart.Data.SalePageList.size());
        params.putString("fb_currency", currency);
        Analytics.trackEvent("ui_action", "checkout_start", String.valueOf(cart.Data.TotalPayment));
        // The Facebook event is skipped unless the SDK is initialized; the Analytics event above
        // is sent either way.
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent("fb_mobile_initiated_checkout", cart.Data.TotalPayment, params);
        }
    }
}
