package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Cart preferences. */
public final class CartPrefs {
    private CartPrefs() {
    }

    /** The stored cart item count shown on the cart badge (KEY_CART_COUNT, an int). */
    public static final class Holder {
        public static final String KEY_CART_COUNT = "cart.count";

        public final SharedPreferences preferences;

        public Holder(Context context) {
            preferences = context.getSharedPreferences("com.torlanix.cart", Context.MODE_PRIVATE);
        }
    }
}
