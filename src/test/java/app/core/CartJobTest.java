package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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

import java.net.HttpURLConnection;
import java.net.URL;

/** J12: the cart of member "m1" (shop-data.json: 1001 x2 with promotion 501, 1003 sold out). */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {
    private ContentRedirectActivity activity;
    private ShoppingCartFragment cart;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        CookieStore.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("com.torlanix.cookie.auth", "m1").commit();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /** Changes m1's cart on the stand-in as another device would. */
    private static void stand(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestHost.server.getPort()
                + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", "auth=m1");
        assertEquals(200, c.getResponseCode());
    }

    /** Taps the cart button (J7) and opens the screen it starts. */
    private void open() {
        new ShoppingCartActionProvider(RuntimeEnvironment.getApplication()).onClick(null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        TestHost.pump();
        cart = (ShoppingCartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private CartAdapter items() {
        return (CartAdapter) ((HeaderViewListAdapter) cart.getListView().getAdapter()).getWrappedAdapter();
    }

    private View row(int position, int id) {
        return items().getView(position, null, cart.getListView()).findViewById(id);
    }

    /** Row i of the summary footer (the footer after the spacer). */
    private View summaryRow(int i) {
        return ((ViewGroup) cart.getListView().getAdapter().getView(items().getCount() + 1, null, null)).getChildAt(i);
    }

    private void checkout() {
        activity.findViewById(R.id.cart_proceed_btn).performClick();
        TestHost.pump();
    }

    private String nextStarted(Class<?> cls, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return String.valueOf(next.getExtras().get(extra));
    }

    private String favourites() {
        return String.valueOf(new FavoriteStore(activity).preferences.getStringSet("ids", null));
    }

    @Test
    public void loadChangeCheckout() throws Exception {
        stand("/cart/qty?salePageId=1002&skuId=10021&qty=1");
        open();
        assertEquals(3, items().getCount());
        CharSequence total = ((TextView) activity.findViewById(R.id.cart_total_price)).getText();
        assertEquals("商品折扣 $1,982", total.toString());
        Spanned spanned = (Spanned) total;
        assertEquals(0xFFFF2750, spanned.getSpans(0, total.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        cart.getListView().performItemClick(null, 0, items().getItemId(0));
        TestHost.pump();
        assertEquals("[http://cdn.shop.example/img/1001-1.png, http://cdn.shop.example/img/1001-2.png]", nextStarted(LargePicturePagerActivity.class, LargePicturePagerActivity.EXTRA_URLS));

        row(2, R.id.cart_item_trace).performClick();
        TestHost.pump();
        assertEquals(2, items().getCount());
        assertEquals("[1003]", favourites());

        summaryRow(1).performClick();
        TestHost.pump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestHost.pump();
        assertEquals("商品折扣 $1,882", ((TextView) activity.findViewById(R.id.cart_total_price)).getText().toString());

        checkout();
        assertTrue(nextStarted(ShoppingCartCheckoutActivity.class, "com.torlanix.extra.url").endsWith("/checkout/1?type=CreditCard&total=1882.0"));
    }

    @Test
    public void emptyCartShowsEmptyState() throws Exception {
        stand("/cart/remove?salePageId=1001");
        stand("/cart/remove?salePageId=1003");
        open();
        View empty = activity.findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, cart.getListView().getVisibility());
        assertEquals("購物車是空的", ((TextView) empty.findViewById(R.id.custom_empty_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_layoutscroll).getVisibility());
    }

    /** Sold-out 1003: confirm -> 910 moves it to favourites -> 911 -> 907. */
    @Test
    public void soldOutItemsMoveToFavouritesThenCheckout() {
        open();
        checkout();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("購物車中有 1 件商品已售完，是否移至追蹤清單？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertEquals("[1003]", favourites());
        assertTrue(nextStarted(ShoppingCartCheckoutActivity.class, "com.torlanix.extra.url").endsWith("&total=702.0"));
    }

    /** 1004 leaves the cart on another device before the move: 910 answers API0002 with 1003 moved. */
    @Test
    public void moveToFavouritesErrorRecordsMovedIdsAndReloads() throws Exception {
        stand("/cart/qty?salePageId=1004&skuId=10041&qty=1");
        open();
        assertEquals(3, items().getCount());
        stand("/cart/remove?salePageId=1004");
        checkout();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertEquals("[1003]", favourites());
        assertEquals(1, items().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The promotion page returns 2001: the cart reloads, and checkout waits for the 904. */
    @Test
    public void promotionReturnReloadsAndCheckoutWaitsFor904() {
        open();
        ((ViewGroup) summaryRow(0)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContentRedirectActivity promotion = Robolectric.buildActivity(ContentRedirectActivity.class, page).setup().get();
        assertTrue(promotion.getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments()
                .getString(WebPageFragment.ARG_URL).endsWith("/promotion/501"));
        promotion.finish();
        shadowOf(activity).receiveResult(page, shadowOf(promotion).getResultCode(), null);
        checkout();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        checkout();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** 909 answers API0003 once the login is gone: relogin dialog, OK -> login with the cart as target. */
    @Test
    public void expiredLoginAsksToLogInAgain() {
        open();
        CookieStore.getInstance(activity).preferences.edit().remove("com.torlanix.cookie.auth").commit();
        summaryRow(1).performClick();
        TestHost.pump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestHost.pump();
        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登入已逾時，請重新登入。", shadowOf(relogin).getMessage().toString());
        relogin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginFragment.class, login.getSerializableExtra(ContentRedirectActivity.EXTRA_FALLBACK_CLASS));
        assertEquals(ShoppingCartFragment.class, login.getSerializableExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS));
    }
}
