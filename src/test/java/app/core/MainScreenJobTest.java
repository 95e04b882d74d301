/*
 * Exercises the main screen under Robolectric against a local stub shop server that TestHost
 * starts before each test and stops after it. Each test first edits the server's JSON data if it
 * needs to, then calls launch(), which builds MainActivity and pumps so the home page's requests
 * are answered. The tests then read the home fragment's adapter as a string of row-type digits, or
 * click through views and feed the resulting intent back into the running activity with
 * controller.newIntent. Only controller and the process-wide category manager carry state between
 * steps, and setUp clears the manager.
 */
package app.core;

import static app.core.ContentRedirectActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.ShoppingCartActionProvider;
import com.torlanix.TestHost;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {
    /**
     * Set by launch() and kept so a test can later deliver a new intent to the same running
     * activity or pause and resume it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        // The manager is held in a static field, so without this reset a tree built from an
        // earlier test's server data would be reused.
        SideBarCategoryManager.instance = null; // one per process in the app
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /** Started as LaunchRunnable starts it. */
    private MainActivity launch() {
        // setup() takes the activity through create, start and resume, which sends the first
        // requests; only the pump that follows delivers their answers.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        TestHost.pump();
        return controller.get();
    }

    private static ShopIntroFragment home(MainActivity a) {
        // The home fragment is the pager's first tab; tests that pick another tab go through
        // shownList instead.
        return (ShopIntroFragment) ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.main_pager)).getAdapter()).getItem(0);
    }

    /** Home row types: 1 section, 2 text banner, 3 image banner, 4 product. */
    private static String rows(ShopIntroFragment home) {
        StringBuilder b = new StringBuilder();
        // Each row type is a single digit, so joining them gives an unambiguous string such as
        // "2133" for a text banner, a section and two image banners.
        for (int i = 0; i < home.concatAdapter.adapter.getItemCount(); i++) {
            b.append(home.concatAdapter.adapter.getItemViewType(i));
        }
        return b.toString();
    }

    /** Checks the shown tab and its row count; gives the first row's title. */
    private static String shownList(MainActivity a, int tab, int rows) {
        ViewPager pager = a.findViewById(R.id.main_pager);
        assertEquals(tab, pager.getCurrentItem());
        // The tab's fragment root is taken to be the RecyclerView itself, and child 0 must already
        // be laid out for the title read below.
        RecyclerView list = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        assertEquals(rows, list.getAdapter().getItemCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.salepage_item_title)).getText().toString();
    }

    private static void addProducts(int n) {
        // This edits the live server data in place, so it must run before launch() for the first
        // request to see the new products.
        JsonArray products = TestHost.server.data().getAsJsonArray("products");
        for (int i = 0; i < n; i++) {
            // Each copy starts from the first product so it has every field the app parses; only
            // the id differs.
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            // For example, n = 50 adds ids 3000 to 3049.
            p.addProperty("Id", 3000 + i);
            products.add(p);
        }
    }

    @Test
    public void mainScreenHoldsHomeCartAndSideBar() {
        MainActivity activity = launch();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(home(activity).isResumed());
        // The cart item is found through the options menu that the activity created during setup.
        ActionBarMenuState state = new ActionBarMenuState(shadowOf(activity).getOptionsMenu());
        assertTrue(MenuItemCompat.getActionProvider(state.cartItem) instanceof ShoppingCartActionProvider);
        assertEquals(3, ((ListView) activity.findViewById(R.id.sidebar_list)).getCount());
    }

    @Test
    public void shopHomeLoadsPagesScrollsRefreshesAndNavigates() {
        // The data starts with 3 products, so 50 more make 53: a full first page of 50 and a
        // second page of 3.
        addProducts(50);
        MainActivity activity = launch();
        ShopIntroFragment home = home(activity);
        ViewGroup banners = (ViewGroup) home.concatAdapter.items.get(0).view;
        assertEquals(2, banners.getChildCount());
        assertEquals(2, ((ViewGroup) home.concatAdapter.items.get(2).view).getChildCount()); // coupon, promotion
        // Reading the digits: text banner, section with two image banners, section with four
        // products, then the recommend section with a full page of 50 products.
        String firstPage = "2" + "133" + "14444" + "1" + "4".repeat(50);
        assertEquals(firstPage, rows(home));
        // Scrolling far past the end triggers loading more; after the pump the second page adds
        // the remaining 3 products.
        home.recyclerView.scrollBy(0, 100000);
        TestHost.pump();
        assertEquals(firstPage + "444", rows(home));
        View top = home.getView().findViewById(R.id.shop_intro_go_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // The scroll back to the top is animated, so the looper is advanced before the first
        // visible position is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((GridLayoutManager) home.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // A refresh reloads only the first page, so the 3 appended rows disappear.
        home.onRefresh();
        TestHost.pump();
        assertEquals(firstPage, rows(home));
        banners.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListItem.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        home.concatAdapter.items.get(1).view.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageFragment.class, next.getSerializableExtra(EXTRA_FRAGMENT_CLASS));
        assertEquals("http://shop.example/about", next.getBundleExtra(EXTRA_ARGUMENTS).getString("com.torlanix.extra.url"));
        // A holder is created and bound by hand so the section's more button can be clicked
        // without scrolling; position 4 of the digit string is the second "1", the ranking
        // section.
        RecyclerView.ViewHolder ranking = home.concatAdapter.adapter.createViewHolder(home.recyclerView, 1);
        home.concatAdapter.adapter.bindViewHolder(ranking, 4); // the hot-ranking section
        ranking.itemView.findViewById(R.id.section_more).performClick();
        // The intent from the more button goes back to the same activity, which switches to tab 2
        // and loads 50 rows.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        TestHost.pump();
        assertEquals("帆布托特包", shownList(activity, 2, 50)); // best seller first
    }

    @Test
    public void sideBarShowsCategoryTreeAndLineEntry() {
        MainActivity activity = launch();
        SideBarCategoryManager manager = SideBarCategoryManager.getInstance();
        // The first top-level category has two children.
        assertEquals(2, manager.categories.get(0).getNextList().size());
        // The result is {top index, child index}, with -1 for a top-level id; id 12 is the second
        // child of the first top category.
        assertArrayEquals(new int[] {0, 1}, manager.findCategoryIndex(12));
        assertArrayEquals(new int[] {1, -1}, manager.findCategoryIndex(2));
        assertArrayEquals(new int[] {1, 0}, manager.findCategoryIndex(21));
        ListView sideBar = (ListView) activity.findViewById(R.id.sidebar_list);
        // Position 1 holds the very same object as the manager's second category, not a copy.
        assertSame(manager.categories.get(1), sideBar.getItemAtPosition(1)); // refilled on ShowCategoryTreeEvent
        View line = sideBar.getAdapter().getView(2, null, sideBar);
        assertEquals("加入本店LINE", ((TextView) line.findViewById(R.id.sidebar_item_text)).getText().toString());
        assertEquals(R.drawable.sidebar_add_line,
                shadowOf(((ImageView) line.findViewById(R.id.sidebar_item_icon)).getDrawable()).getCreatedFromResId());
        // The LINE entry starts an intent whose data is the shop's LINE link.
        sideBar.performItemClick(line, 2, 2);
        assertEquals("http://line.me/R/ti/p/@807", shadowOf(activity).getNextStartedActivity().getDataString());
        // A null view is passed because the click handler only uses the position here.
        sideBar.performItemClick(null, 1, 1); // 配件 (2), with 21
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        TestHost.pump();
        // Category 2 with its child 21 opens tab 1 with one product.
        assertEquals("帆布托特包", shownList(activity, 1, 1));
    }

    @Test
    public void cartButtonBadgeAndTapLoggedOutAndIn() {
        MainActivity activity = launch();
        // The cart's badge lives in the menu item's action view, not in the activity layout.
        View button = shadowOf(activity).getOptionsMenu().findItem(R.id.action_shoppingcart).getActionView();
        TextView badge = (TextView) button.findViewById(R.id.cart_badge);
        assertEquals(View.GONE, badge.getVisibility());
        CartPrefs.Holder prefs = new CartPrefs.Holder(activity);
        // commit() writes synchronously, and the pause and resume make the activity read the count
        // again.
        prefs.preferences.edit().putInt(CartPrefs.Holder.KEY_CART_COUNT, 3).commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        prefs.preferences.edit().putInt(CartPrefs.Holder.KEY_CART_COUNT, 0).commit();
        controller.pause().resume();
        // The badge is still visible until the hide animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the hide animation
        assertEquals(View.GONE, badge.getVisibility());

        // With no login cookie the tap goes to the login screen, which carries the cart fragment
        // class as the screen to show after login.
        button.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        Fragment shown = Robolectric.buildActivity(ContentRedirectActivity.class, login).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof LoginFragment);
        assertEquals(ShoppingCartFragment.class.getName(), shown.getArguments().getString(EXTRA_FRAGMENT_CLASS));

        // Storing an auth cookie counts as logged in, so the next tap opens the cart directly with
        // no fallback screen.
        SessionManager.getInstance(activity).cookieStore.preferences.edit().putString("com.torlanix.cookie.auth", "s1").commit();
        button.performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCartFragment.class, cart.getSerializableExtra(EXTRA_FRAGMENT_CLASS));
        assertNull(cart.getSerializableExtra(EXTRA_FALLBACK_CLASS));
    }

    @Test
    public void homeWithoutHeaderAndInfoModuleTemplates() {
        JsonArray layout = TestHost.server.data().getAsJsonArray("homeLayout");
        // Index 3 is removed before index 2 so that the first removal does not shift the other
        // entry's position.
        layout.remove(3); // InfoModule
        layout.remove(2); // HeaderImage
        ShopIntroFragment home = home(launch());
        // Slot 1 is left empty when there is no header image.
        assertNull(home.concatAdapter.items.get(1));
        // Without those modules only the text banner, the ranking section and the 3-product
        // recommend section remain.
        assertEquals("2" + "14444" + "1444", rows(home));
    }

    @Test
    public void failedInfoModulesAndRankingStillLoadRecommends() {
        // Answers for these paths fail, so their sections are left out while the recommend section
        // still loads.
        TestHost.server.failing.add("/infomodule/official");
        TestHost.server.failing.add("/ranking");
        assertEquals("2" + "1444", rows(home(launch())));
    }

    @Test
    public void emptyRecommendPageKeepsOffset() {
        ShopIntroFragment home = home(launch());
        String firstPage = rows(home);
        // With only 3 products the next offset is 50 and the page comes back empty; the row string
        // must not change.
        home.onLoadMore(); // offset 50: empty
        TestHost.pump();
        assertEquals(firstPage, rows(home));
        addProducts(50);
        // The empty page did not move the offset, so asking again at 50 gets the 3 products beyond
        // the first 50.
        home.onLoadMore(); // offset 50 again: the last 3 of 53
        TestHost.pump();
        assertEquals(firstPage + "444", rows(home));
    }
}
