/*
 * Keeps the cart badge count current. CartManager.loadCart sends request 901 with the session key
 * and the fragment's shop id. When the result arrives, handleRequest stores the count in the cart
 * preferences and asks the fragment's action bar state to redraw the badge.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;

/** Cart count of the badge: loadCart sends 901, handleRequest stores the count and refreshes the badge. */
public class CartPresenter {
    private final Context context;
    private final ShoppingCartFragment fragment;
    public final CartManager cartManager = new CartManager();

    public CartPresenter(Context context, ShoppingCartFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void handleRequest(Request request, Bundle result) {
        // A result without the count key is stored as 0.
        int count = result.getInt("com.torlanix.extra.shoppingCartCount", 0);
        // apply writes the preference asynchronously, so the value is in memory for
        // refreshCartBadge even if it is not yet on disk.
        new CartPrefs.Holder(context).preferences.edit().putInt(CartPrefs.Holder.KEY_CART_COUNT, count).apply();
        ActionBarMenuState state = fragment.actionBarMenuState;
        // The badge is refreshed only when the fragment has an action bar state with a cart menu
        // item. Otherwise the count is only saved.
        if (state != null && state.cartItem != null) {
            state.refreshCartBadge();
        }
    }

    /**
     * Inner class, so it sends through the enclosing presenter's fragment.
     */
    public class CartManager {
        public void loadCart(String sessionKey) {
            Request request = new Request(901);
            request.put("com.torlanix.extra.cartSessionKey", sessionKey);
            // The shop id is sent as a string.
            request.put("com.torlanix.extra.shopId", Integer.toString(ShoppingCartFragment.getShopId(fragment)));
            fragment.sendRequest(request);
        }
    }
}
