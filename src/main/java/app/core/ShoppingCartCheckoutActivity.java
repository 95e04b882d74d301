/*
 * Opens a web checkout page. It takes the URL from its intent and copies the stored auth cookie
 * into the WebView cookie store for that URL. It then loads the page through WebPageController.
 */
package app.core;

import android.os.Bundle;
import android.webkit.CookieManager;

/** Web checkout: loads the cart's checkout URL with the session's auth cookie. */
public class ShoppingCartCheckoutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // The action bar can be absent, so its setup is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.cart_proceed);
        }
        String url = getIntent().getStringExtra("com.torlanix.extra.url");
        String auth = SessionManager.getInstance(this).cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
        if (auth != null) {
            // Set before loadUrl so the first page request already carries the cookie; if no value
            // is stored, no cookie is set.
            CookieManager.getInstance().setCookie(url, "auth=" + auth);
        }
        WebPageController controller = new WebPageController(this);
        controller.attach((ZoomWebView) findViewById(R.id.checkout_webview), findViewById(R.id.checkout_progress));
        controller.loadUrl(url);
    }
}
