package app.core;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;

/**
 * Web checkout: loads the checkout URL ("com.torlanix.extra.url") of the cart in a ZoomWebView
 * driven by a WebPageController, with the session's auth cookie set for that URL.
 */
public class ShoppingCartCheckoutActivity extends BaseActivity {

    public static final String EXTRA_URL = "com.torlanix.extra.url";
    public static final String EXTRA_CHECKOUT_TYPE = "shoppingCartCheckoutType";
    public static final String EXTRA_CART = "shopping.cart";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.cart_proceed);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        String auth = SessionManager.getInstance(this).cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
        if (auth != null) {
            CookieManager.getInstance().setCookie(url, "auth=" + auth);
        }
        WebPageController controller = new WebPageController(this);
        controller.attach((ZoomWebView) findViewById(R.id.checkout_webview), findViewById(R.id.checkout_progress));
        controller.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
