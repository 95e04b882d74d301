package app.core;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Keeps the cart count of the action-bar badge in step with the server: cartManager.loadCart sends
 * request 901 through the cart fragment, and handleRequest stores the answer and refreshes the
 * badge.
 */
public class CartPresenter {
    /** Request 901 extras and result. */
    public static final String EXTRA_SESSION_KEY = "com.torlanix.extra.cartSessionKey";
    public static final String EXTRA_CART_COUNT = "com.torlanix.extra.shoppingCartCount";

    private final Context context;
    private final ShoppingCartFragment fragment;
    public final CartManager cartManager = new CartManager();

    public CartPresenter(Context context, ShoppingCartFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void handleRequest(Request request, Bundle result) {
        int count = result.getInt(EXTRA_CART_COUNT, 0);
        new CartPrefs.Holder(context).preferences.edit().putInt(CartPrefs.Holder.KEY_CART_COUNT, count).apply();
        ActionBarMenuState state = fragment.actionBarMenuState;
        if (state != null && state.cartItem != null) {
            state.refreshCartBadge();
        }
    }

    public class CartManager {
        public void loadCart(String sessionKey) {
            Request request = new Request(901);
            request.put(EXTRA_SESSION_KEY, sessionKey);
            request.put("com.torlanix.extra.shopId", Integer.toString(ShoppingCartFragment.getShopId(fragment)));
            fragment.sendRequest(request);
        }
    }
}
