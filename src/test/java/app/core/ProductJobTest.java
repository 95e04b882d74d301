/*
 * Exercises the sale page screen, ListItem, under Robolectric against the stub shop server. open()
 * navigates to a sale page id through Navigator, builds ListItem from the intent that started, and
 * can pump the server answers or hold them back. text() flattens a view tree into its visible
 * texts, each followed by "|", so one assertion checks a whole section's content and order. Tests
 * that need other data edit the server's products with products() before opening, and some feed
 * hand-made requests and answers to the page fragment.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonArray;
import com.torlanix.TestHost;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.product.LargePicturePagerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProductJobTest {
    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        // The app gets network permission before any request is sent.
        shadowOf(getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /**
     * Replaced by each open(); productPage uses it to pause and resume the page it opened.
     */
    private static ActivityController<ListItem> controller;

    private static ListItem open(int id, boolean pump) {
        // The activity is started on the application, so the intent is read back from the
        // application's shadow.
        Navigator.navigateToSalePage(getApplication(), id, -1, NavigationTarget.Shop);
        controller = Robolectric.buildActivity(ListItem.class, shadowOf(getApplication()).getNextStartedActivity()).setup();
        ListItem a = controller.get();
        // Passing false leaves the page's requests unanswered, so a test can control the order of
        // the answers.
        if (pump) {
            TestHost.pump();
        }
        return a;
    }

    private static Fragment page(ListItem a, int i) {
        return ((TabPagerAdapter) ((ViewPager) a.findViewById(R.id.salepage_parent_pager)).getAdapter()).getItem(i);
    }

    private static String text(View v) {
        // A TextView adds its text and "|", a group adds its children in order, and a GONE view
        // adds nothing for its whole subtree; for example a visible group with TextViews "A" and a
        // GONE "B" gives "A|".
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return v.getVisibility() == View.GONE ? "" : s;
    }

    private static String text(ListItem a, int... ids) {
        String s = "";
        // Sections are joined in the order of the ids given.
        for (int id : ids) {
            s += text(a.findViewById(id));
        }
        return s;
    }

    private static JsonArray products() {
        return TestHost.server.data().getAsJsonArray("products");
    }

    @Test
    public void productPage() {
        ListItem a = open(1001, true);
        assertEquals("1/2|棉質圓領T恤|$390|原價$590|已售出 120 件|7天鑑賞期|上衣任選2件9折|商品編號|1001|白色 / M|顏色 / 尺寸|黑色 / L|"
                + "顏色 / 尺寸|透氣舒適的日常T恤|100% 精梳棉|台灣製|商品規格|材質|棉 100%|產地|台灣|熱銷商品|", text(a,
                R.id.salepage_page_indicator, R.id.salepage_title, R.id.salepage_price, R.id.salepage_suggest_price,
                R.id.salepage_sold_qty, R.id.salepage_service_info, R.id.salepage_selling_start,
                R.id.salepage_template_container, R.id.salepage_spec_container, R.id.salepage_short_description_container,
                R.id.salepage_description_container, R.id.property_title, R.id.salepage_property_container,
                R.id.salepage_hot_title));
        // The promotion area has two entries.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.salepage_promotion)).getChildCount());
        ViewGroup hot = a.findViewById(R.id.salepage_hot_grid);
        assertEquals("條紋襯衫|$890|", text(hot.getChildAt(0)));
        hot.getChildAt(0).performClick();
        // Clicking a hot-list cell opens that product's page.
        assertEquals(1004, shadowOf(a).getNextStartedActivity().getIntExtra("com.torlanix.product.extra.salePageId", 0));

        ViewPager images = a.findViewById(R.id.salepage_image_pager);
        images.getChildAt(1).performClick(); // page 0 (pages are added at index 0)
        Intent pictures = shadowOf(a).getNextStartedActivity();
        // The large picture view opens at the tapped image.
        assertEquals(0, pictures.getIntExtra(LargePicturePagerActivity.EXTRA_INDEX, -1));
        LargePicturePagerActivity large = Robolectric.buildActivity(LargePicturePagerActivity.class, pictures).setup().get();
        ((ViewPager) large.findViewById(R.id.picture_pager)).setCurrentItem(1);
        large.finish();
        // The large viewer's result is delivered back to the page as it would be when the viewer
        // finishes.
        shadowOf(a).receiveResult(pictures, shadowOf(large).getResultCode(), shadowOf(large).getResultIntent());
        int cells = hot.getChildCount();
        controller.pause().resume();
        TestHost.pump();
        assertEquals("2/2|", text(a, R.id.salepage_page_indicator));
        // The indicator follows the picture chosen there, and reloading on resume does not add
        // hot-list cells a second time.
        assertEquals(cells, hot.getChildCount());
    }

    @Test
    public void shippingTypesAndSellingStart() {
        // The expected date is formatted in the default time zone, as the app formats it, so the
        // check holds on any machine.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(1767225600000L));
        assertEquals("商品編號|1002|配送方式|預計 " + date + " 出貨|淺藍 / 30|顏色 / 腰圍|",
                text(open(1002, true), R.id.salepage_spec_container));
        assertEquals("商品編號|1003|配送方式|付款後 7 天內出貨|", text(open(1003, true), R.id.salepage_spec_container));
        ListItem a = open(1004, true);
        // 1004 is not on sale yet, so its start time is shown and its sold count is not.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(4070908800000L)) + " 開賣|"
                + "商品編號|1004|配送方式|本商品為特殊商品，付款後店家會與您約定送貨時間|藍白 / M|顏色 / 尺寸|",
                text(a, R.id.salepage_selling_start, R.id.salepage_sold_qty, R.id.salepage_spec_container));
        // Reopening shows the added major's SKU lines after the existing one.
        products().get(3).getAsJsonObject().getAsJsonArray("MajorList") // a second major with more SKUs
                .add(products().get(0).getAsJsonObject().getAsJsonArray("MajorList").get(0));
        assertEquals("商品編號|1004|配送方式|本商品為特殊商品，付款後店家會與您約定送貨時間|藍白 / M|顏色 / 尺寸|白色 / M|"
                + "顏色 / 尺寸|黑色 / L|顏色 / 尺寸|", text(open(1004, true), R.id.salepage_spec_container));
    }

    @Test
    public void emptyPropertiesAndHotList() {
        // With one product left the hot list is empty, and an empty property list hides the
        // property section, so only the title has text.
        while (products().size() > 1) {
            products().remove(1);
        }
        products().get(0).getAsJsonObject().add("NotKeyPropertyList", new JsonArray());
        ListItem a = open(1001, true);
        assertEquals("棉質圓領T恤|", text(a, R.id.salepage_title, R.id.property_title, R.id.salepage_property_container,
                R.id.salepage_hot_title, R.id.salepage_hot_grid));
        SalePageFragment f = (SalePageFragment) page(a, 0);
        Request missing = new Request(500);
        // The request is added to pendingRequests so that onRequestFinished accepts it.
        f.pendingRequests.add(missing);
        Bundle answer = new Bundle(); // a sale page answer without its page data
        answer.putParcelable("com.torlanix.extra.salePage", new SalePage());
        f.onRequestFinished(missing, answer);
        TestHost.pump();
        // An answer with an empty sale page leaves the shown title as it was.
        assertEquals("棉質圓領T恤|", text(a, R.id.salepage_title));
    }

    @Test
    public void pricesBeforeOrAfterTheSalePage() {
        ListItem a = open(1002, false);
        // Since open() did not pump, the sale page request is still waiting as a started service.
        Intent salePage = shadowOf(getApplication()).getNextStartedService(); // 500, held back
        Request prices = new Request(503);
        prices.put("com.torlanix.extra.productId", "1002");
        ((SalePageFragment) page(a, 0)).sendRequest(prices);
        TestHost.pump();
        // Prices shown before the sale page arrives; the empty title still adds its "|".
        assertEquals("|$1,280|原價$1,680|", text(a, R.id.salepage_title, R.id.salepage_price, R.id.salepage_suggest_price));
        // Restarting the held service lets the sale page arrive after the prices, which must stay
        // as they were.
        getApplication().startService(salePage);
        TestHost.pump();
        assertEquals("直筒牛仔褲|$1,280|原價$1,680|", text(a, R.id.salepage_title, R.id.salepage_price, R.id.salepage_suggest_price));
    }

    @Test
    public void shareMenu() {
        // substring(5) drops the leading "http:", leaving a scheme-relative address of the stub
        // server for the image.
        String host = System.getProperty("app.core.API_BASE_URL").substring(5);
        products().get(0).getAsJsonObject().getAsJsonArray("ImageList").get(0).getAsJsonObject()
                .addProperty("PicUrl", host + "/img/1001-1");
        PackageInfo line = new PackageInfo();
        line.packageName = ShareActions.ShareIntentLauncher.LINE_PACKAGE;
        // With this package installed, share option 2 targets it.
        shadowOf(getApplication().getPackageManager()).installPackage(line);
        ListItem a = open(1001, true);
        String url = "http://shop.example/ref/807/salepage/1001";
        assertEquals(url, share(a, 0).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));
        Intent link = share(a, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // Spaces in the shared text are encoded as %20.
        assertEquals("棉質圓領T恤%20%20特價$390%20%20" + url, link.getStringExtra(Intent.EXTRA_TEXT));
        Intent toLine = share(a, 2);
        assertEquals(line.packageName + "|棉質圓領T恤\n" + url, toLine.getPackage() + "|" + toLine.getStringExtra(Intent.EXTRA_TEXT));
        Intent image = share(a, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*|棉質圓領T恤|特價$390", image.getType() + "|" + image.getStringExtra(Intent.EXTRA_SUBJECT)
                + "|" + image.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Intent share(ListItem a, int i) {
        a.findViewById(R.id.salepage_menu_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        Intent next = null;
        // Polls up to 50 pumps, since the image share starts its activity only after the picture
        // loads; null if nothing started.
        for (int n = 0; n < 50 && next == null; n++) {
            TestHost.pump(); // the image share loads the picture on its own thread
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void description() {
        SalePageDescriptionFragment f = (SalePageDescriptionFragment) page(open(1001, true), 1);
        // The description HTML goes to the web view unchanged.
        assertEquals("<p>棉質圓領T恤，<b>四色</b>可選。</p>", shadowOf(f.webView).getLastLoadDataWithBaseURL().data);

        ListItem a = open(1003, true); // empty description
        ViewPager pager = a.findViewById(R.id.salepage_parent_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Showing the empty description page twice gives only one toast.
        pager.setCurrentItem(1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("此商品沒有詳細說明", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productRows() {
        // The main activity stays running so the category click can send it a new intent.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class,
                new Intent(getApplication(), MainActivity.class)).setup();
        MainActivity main = running.get();
        TestHost.pump();
        ViewPager tabs = main.findViewById(R.id.main_pager);
        View grid = ((ShopIntroFragment) ((TabPagerAdapter) tabs.getAdapter()).getItem(0)).recyclerView;
        // The scroll brings the recommend rows into view; child 1 is then the product cell.
        grid.scrollBy(0, 1500);
        TestHost.pump();
        View cell = ((ViewGroup) grid).getChildAt(1);
        assertEquals("直筒牛仔褲|$1,280|", text(cell));
        cell.performClick();
        ListItem a = Robolectric.buildActivity(ListItem.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.pump();

        View row = ((ViewGroup) a.findViewById(R.id.salepage_shop_rows)).getChildAt(0);
        // The first shop row lists the product number, the category and the spec, the shop name
        // and the share and favorite buttons.
        assertEquals("商品編號︰1002|中腰直筒|褲子|更多|商品規格|材質|棉 98%彈性纖維 2%|Torlanix 示範店|分享|收藏|", text(row));
        row.findViewById(R.id.list_categoryText_layout).performClick();
        // The category click goes back to the running main activity, whose current tab then lists
        // the one product in that category.
        running.newIntent(shadowOf(a).getNextStartedActivity());
        TestHost.pump();
        ViewPager categoryTabs = main.findViewById(R.id.main_pager);
        RecyclerView pages = (RecyclerView) ((TabPagerAdapter) categoryTabs.getAdapter()).getItem(categoryTabs.getCurrentItem()).getView();
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals("直筒牛仔褲|$1,280|", text(pages.getChildAt(0)));
        row.findViewById(R.id.button_second).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        // The second button opens the shop web page, whose URL is built from the shop URL format
        // with 807 and 3.
        assertEquals(WebPageFragment.class + String.format(AppConfig.getShopUrlFormat(), 807, 3),
                shop.getSerializableExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS)
                + shop.getBundleExtra(ContentRedirectActivity.EXTRA_ARGUMENTS).getString("com.torlanix.extra.url"));
    }
}
