/*
 * Robolectric tests of the cart screen for member m1 against the TestHost server, whose seed data
 * the class comment gives. Each test presets m1's auth cookie, may change the cart straight over
 * HTTP before or after opening the screen, and then reads the adapter rows, the summary rows after
 * them, the total text, started intents and the stored favourite ids. The helpers pump after each
 * action, before the next assertion.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.TestHost;
import com.torlanix.product.LargePicturePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.*;

/** J12 for member m1 (shop-data.json: 1001 x2, promotion 501; 1003 sold out). */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {
    /**
     * Both are set by open and stay null until then.
     */
    private ContentRedirectActivity activity;
    private ShoppingCartFragment cart;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        // Presets the app's stored auth cookie to m1, the member that stand also uses.
        CookieStore.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.cookie.auth", "m1").commit();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /** m1's cart changed from another device. */
    private static void stand(String call) throws Exception {
        // Posts straight to the server with the same auth cookie, bypassing the app, and fails the
        // test unless the answer is HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getApiBaseUrl() + call).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "auth=m1");
        assertEquals(200, c.getResponseCode());
    }

    /** The cart button (J7) tapped, its screen opened. */
    private void open() {
        new ShoppingCartActionProvider(RuntimeEnvironment.getApplication()).onClick(null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        TestHost.pump();
        cart = (ShoppingCartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private CartAdapter items() {
        // The list adapter wraps the cart rows in a HeaderViewListAdapter; unwrapping gives the
        // CartAdapter, whose count excludes header and footer views.
        return (CartAdapter) ((HeaderViewListAdapter) cart.getListView().getAdapter()).getWrappedAdapter();
    }

    private View summaryRow(int i) {
        // Fetches the view at position count + 1 and returns its child i; with 3 rows that is
        // position 4.
        return ((ViewGroup) cart.getListView().getAdapter().getView(items().getCount() + 1, null, null)).getChildAt(i);
    }

    private void checkout() {
        activity.findViewById(R.id.cart_proceed_btn).performClick();
        TestHost.pump();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
    }

    private void chooseCoupon701() {
        summaryRow(1).performClick();
        TestHost.pump();
        // Picks the second entry, index 1, of the coupon list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestHost.pump();
    }

    private Intent next(Class<?> cls) {
        // getNextStartedActivity consumes the intent, so each started activity can be checked only
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private String favourites() {
        // String.valueOf gives null when no set is stored and [1003] for a single id.
        return String.valueOf(new FavoriteStore(activity).preferences.getStringSet("ids", null));
    }

    @Test
    public void loadChangeCheckout() throws Exception {
        // Adds 1002 from another device before open, so the screen loads 3 rows.
        stand("/cart/qty?salePageId=1002&skuId=10021&qty=1");
        open();
        assertEquals(3, items().getCount());
        assertEquals("總計  $1,982", ((TextView) summaryRow(4)).getText().toString());
        CharSequence total = ((TextView) activity.findViewById(R.id.cart_total_price)).getText();
        assertEquals("商品折扣 $1,982", total.toString());
        // Checks the colour of the first foreground span in the total text.
        assertEquals(0xFFFF2750, ((Spanned) total).getSpans(0, total.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        cart.getListView().performItemClick(null, 0, items().getItemId(0));
        TestHost.pump();
        assertEquals(2, next(LargePicturePagerActivity.class).getStringArrayListExtra(LargePicturePagerActivity.EXTRA_URLS).size());

        // Tapping trace on row 2 removes it and stores 1003 as a favourite, leaving 2 rows.
        items().getView(2, null, cart.getListView()).findViewById(R.id.cart_item_trace).performClick();
        TestHost.pump();
        assertEquals(2, items().getCount());
        assertEquals("[1003]", favourites());

        chooseCoupon701();
        // Choosing the coupon changes the total text from $1,982 to $1,882, a drop of 100.
        assertEquals("商品折扣 $1,882", ((TextView) activity.findViewById(R.id.cart_total_price)).getText().toString());

        checkout();
        WebView page = Robolectric.buildActivity(ShoppingCartCheckoutActivity.class, next(ShoppingCartCheckoutActivity.class))
                .setup().get().findViewById(R.id.checkout_webview);
        // The checkout page URL carries the payment type and the new total as a double, 1882.0.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/checkout/1?type=CreditCard&total=1882.0"));
    }

    @Test
    public void emptyCartShowsEmptyState() throws Exception {
        // Removing 1001 and 1003 leaves m1's cart with no rows.
        stand("/cart/remove?salePageId=1001");
        stand("/cart/remove?salePageId=1003");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
        assertEquals("購物車是空的", ((TextView) activity.findViewById(R.id.custom_empty_title)).getText().toString());
    }

    /** Sold-out 1003: confirm, 910, 911, 907. */
    @Test
    public void soldOutItemsMoveToFavouritesThenCheckout() {
        open();
        checkout();
        assertEquals("購物車中有 1 件商品已售完，是否移至追蹤清單？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("[1003]", favourites());
        // Checkout then opens with a total of 702.0.
        assertTrue(next(ShoppingCartCheckoutActivity.class).getStringExtra("com.torlanix.extra.url").endsWith("&total=702.0"));
    }

    /** 1004 leaves the cart elsewhere before the move: 910 answers API0002, 1003 moved. */
    @Test
    public void moveToFavouritesErrorRecordsMovedIdsAndReloads() throws Exception {
        stand("/cart/qty?salePageId=1004&skuId=10041&qty=1");
        open();
        // 1004 leaves the server cart after the screen has loaded, so the screen's rows are stale
        // when the move is confirmed.
        stand("/cart/remove?salePageId=1004");
        checkout();
        confirm();
        assertEquals("[1003]", favourites());
        assertEquals(1, items().getCount());
        // No checkout starts; the cart reloads to a single row instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The promotion page returns 2001: the cart reloads; checkout waits for that 904. */
    @Test
    public void promotionReturnReloadsAndCheckoutWaitsFor904() {
        open();
        ((ViewGroup) summaryRow(0)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContentRedirectActivity promotion = Robolectric.buildActivity(ContentRedirectActivity.class, page).setup().get();
        assertTrue(promotion.getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments()
                .getString(WebPageFragment.ARG_URL).endsWith("/promotion/501"));
        promotion.finish();
        // Hands the promotion's result code back to the cart activity as if that page had
        // returned.
        shadowOf(activity).receiveResult(page, shadowOf(promotion).getResultCode(), null);
        activity.findViewById(R.id.cart_proceed_btn).performClick();
        assertEquals(1, cart.pendingRequests.size()); // the click sent nothing
        TestHost.pump();
        // Only after the reload finishes does checkout show a dialog.
        checkout();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Login gone: 909 answers API0003, relogin dialog, OK -> login with the cart as target. */
    @Test
    public void expiredLoginAsksToLogInAgain() {
        open();
        // Dropping the auth cookie after the load makes the coupon request run logged out.
        CookieStore.getInstance(activity).preferences.edit().remove("com.torlanix.cookie.auth").commit();
        chooseCoupon701();
        assertEquals("登入已逾時，請重新登入。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        Intent login = next(ContentRedirectActivity.class);
        // The login intent names LoginFragment as the fallback and the cart fragment as the target
        // screen.
        assertEquals(LoginFragment.class, login.getSerializableExtra(ContentRedirectActivity.EXTRA_FALLBACK_CLASS));
        assertEquals(ShoppingCartFragment.class, login.getSerializableExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS));
    }
}
