package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class CartPrefs {
    /** The cart item count of the badge (KEY_CART_COUNT, an int). */
    public static final class Holder {
        public static final String KEY_CART_COUNT = "cart.count";
        public final SharedPreferences preferences;

        public Holder(Context context) {
            preferences = context.getSharedPreferences("com.torlanix.cart", Context.MODE_PRIVATE);
        }
    }
}
