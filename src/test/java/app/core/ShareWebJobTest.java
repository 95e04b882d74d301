/*
 * Exercises sharing, topic pages and the web page screen end to end against the TestHost server.
 * Helpers open the share dialog from MainActivity's share menu, click its list items, poll for the
 * next started activity while pumping TestHost, and build share data from JSON through
 * AppConfig.gson. The share tests check the exact text each family produces, the intent or
 * clipboard content each dialog option leads to, and the QR bitmap decoded back with ZXing. The
 * other tests check the views built from the server's infoModules data and how the web page's
 * loading overlay and link routing behave.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torlanix.TestHost;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareWebJobTest {
    /**
     * Fixed start of the shop share text; tests append a host and path, such as
     * shop.example/app/807, to build the expected string.
     */
    private static final String SHOP_TEXT = "就是這個 ! 下載\"Demo Shop\" , 讓您輕鬆逛,方便買►► http://";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
        // INTERNET is granted on the shadow application before each test, ahead of any screen that
        // loads pictures or pages.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /**
     * Polls up to 50 times for an activity started asynchronously, pumping TestHost between tries.
     * It returns null if none starts, so callers that dereference the result then fail with a
     * NullPointerException.
     */
    private Intent next() {
        Intent intent = null;
        for (int i = 0; i < 50 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
            TestHost.pump();
        }
        return intent;
    }

    /**
     * Sets up a full MainActivity, clicks the share menu item and finds the dialog by the tag
     * "share". A non-null family replaces the dialog's shareFactory, so the same dialog can share
     * other content.
     */
    private ShareDialogFragment dialog(ShareFactory family) {
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.pump();
        shadowOf(a).clickMenuItem(R.id.action_share);
        TestHost.pump();
        ShareDialogFragment d = (ShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("share");
        if (family != null) {
            d.shareFactory = family;
        }
        // Activities started while the screen came up are cleared, so the next() call after a
        // click sees only that click's intent.
        shadowOf(app).clearNextStartedActivities();
        return d;
    }

    private static void click(ShareDialogFragment d, int option) {
        // Passes the adapter's view for the position as the clicked view, with position and id
        // both equal to option, then pumps TestHost.
        d.listView.performItemClick(d.listView.getAdapter().getView(option, null, d.listView), option, option);
        TestHost.pump();
    }

    private static <T> T json(String json, Class<T> type) {
        return AppConfig.gson.fromJson(json, type);
    }

    private String img() {
        // Scheme-less address of the local server's picture path. The port is read at call time,
        // so this must run after startServer.
        return "//127.0.0.1:" + TestHost.server.getPort() + "/img/a";
    }

    /** J19: the share dialog's six options, in order, on the official shop text. */
    @Test
    public void shareDialogOptions() throws Exception {
        // Passing null keeps the dialog's own family, which shares the shop text.
        ShareDialogFragment d = dialog(null);
        String text = SHOP_TEXT + "shop.example/app/807";
        String names = "";
        // Only the first six adapter items are read. The expected string ends with a comma because
        // one is appended after each name.
        for (int i = 0; i < 6; i++) {
            names += d.listView.getAdapter().getItem(i) + ",";
        }
        assertEquals("分享連結,分享到 Facebook,分享 QR Code,分享到 LINE,分享圖片,複製連結,", names);
        // Option 0 starts a chooser whose wrapped intent carries the text as EXTRA_TEXT.
        click(d, 0);
        assertEquals(text, next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(d, 1);
        assertEquals("http://shop.example/app/807", next().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));
        // Installing the package enables option 3's direct send. The assertion joins package and
        // text, so a mismatch in either one fails.
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        shadowOf(app.getPackageManager()).installPackage(line);
        click(d, 3);
        Intent sent = next();
        assertEquals(line.packageName + text, sent.getPackage() + sent.getStringExtra(Intent.EXTRA_TEXT));
        // Option 5 copies the text to the clipboard and shows a confirmation toast.
        click(d, 5);
        assertEquals(text, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("複製成功", ShadowToast.getTextOfLatestToast());
        // Option 2 hides the list and shows the QR image in its place.
        click(d, 2);
        assertEquals(View.GONE, d.listView.getVisibility());
        Point size = new Point();
        d.windowManager.getDefaultDisplay().getSize(size);
        Bitmap qr = ((BitmapDrawable) d.qrImage.getDrawable()).getBitmap();
        // The QR side is three quarters of the shorter screen edge, using integer division; on a
        // 480 × 800 display that is 480 * 3 / 4 = 360 pixels.
        int side = Math.min(size.x, size.y) * 3 / 4;
        assertEquals(side, qr.getWidth());
        // Reads all side × side pixels into an ARGB array so that ZXing can binarize and decode
        // them. The decoded text must equal the text sent to the chooser.
        int[] pixels = new int[side * side];
        qr.getPixels(pixels, 0, side, 0, 0, side, side);
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(side, side, pixels)))).getText());
    }

    /**
     * Sets the data on the given family and returns it, so a family can be built and used in one
     * expression.
     */
    private static ShareFactory family(ShareFactory family, Object data) {
        family.setData(data);
        return family;
    }

    /** J19: the texts of every family; empty picture URL; OfficialShopUrl set; a module's picture shared. */
    @Test
    public void shareTextsOfEveryFamily() throws Exception {
        // Spaces in the link text come out as %20, and a price of 199.5 shows as $200.
        assertEquals("T%20%20特價$200%20%20http://shop.example/ref/807/salepage/1001", family(new ShareFactory.PlainShareFactory(),
                json("{data:{Id:1001,Title:'T',Price:199.5}}", SalePage.class)).createShareLink().build());
        assertEquals("快下載S的APP領取折價券100元，領完就沒囉，下載連結▶▶ http://shop.example/ref/807/ecoupon/701",
                family(new ShareFactory.UrlShareFactory(), json("{ECouponDetail:{Id:701,ShopName:'S',DiscountPrice:100}}",
                        ECouponIncludeDetail.class)).createShareLink().build());
        // Common prefix of the module and item texts; each case appends its own path segment and
        // id.
        String seen = "我在 S APP看到這個！你快來看看►►T http://shop.example/ref/807/";
        // The args pair the item with the segment "php", which appears before the id 5 in the
        // link.
        assertEquals(seen + "php/5", family(new ShareFactory.PhpItemShareFactory(), new ShareFactory.PhpItemShareFactory
                .PhpItemShareArgs(json("{id:5,title:'T',shop:{title:'S'}}", PhpInfomoduleItem.class), "php"))
                .createShareLink().build());
        InfomoduleCommonDetailDataModel model = json("{InfoModuleId:31,ShopName:'S',Title:'T',PicUrl:''}",
                InfomoduleCommonDetailDataModel.class);
        ShareFactory module = family(new ShareFactory.ModelShareFactory(), new ShareFactory.ModelShareFactory.ModelShareArgs(model, "im"));
        assertEquals(seen + "im/31", module.createShareLink().build());
        // An empty PicUrl gives no share image: build returns null.
        assertNull(module.createShareImage().build());
        // Sets OfficialShopUrl for the two checks below. The finally block writes the empty string
        // back even when an assertion fails, so the value does not carry into later tests.
        o.\u02c9.\u02ce.put("OfficialShopUrl", "my.shop");
        try {
            // With the value set, the shop text ends in my.shop/app/807 instead of shop.example,
            // and the module text uses my.shop as its host.
            assertEquals(SHOP_TEXT + "my.shop/app/807", new ShareFactory.DefaultShareFactory().createShareLink().build());
            assertEquals("T\nhttp://my.shop/ref/807/im/31", module.createShareText().build());
        } finally {
            o.\u02c9.\u02ce.put("OfficialShopUrl", "");
        }
        // Giving the module a picture on the local server lets option 4 load and share it.
        model.PicUrl = img();
        shadowOf(app.getContentResolver()).registerOutputStream( // the host's media store takes the picture
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
        // The dialog is built with the module family, so option 4 shares the module's picture; the
        // chooser's inner intent must carry a stream.
        click(dialog(module), 4);
        assertNotNull(next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** J20: a topic's module from the 208 answer: cover and content (picture sized to the screen, html links); a product opens its sale page. */
    @Test
    public void infoModuleOpensItsProducts() {
        // Points the image of the second element of the first info module in the server's data at
        // the local picture, before the activity requests it.
        TestHost.server.data().getAsJsonArray("infoModules").get(0).getAsJsonObject().getAsJsonArray("Elements")
                .get(1).getAsJsonObject().addProperty("image", img());
        // The activity receives module id 31 through Navigator's extra.
        Intent intent = new Intent(app, TopicActivity.class).putExtra(Navigator.EXTRA_INFO_MODULE_ID, 31);
        FragmentActivity a = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        TestHost.pump();
        ViewGroup root = (ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The fragment's first child is a list of two rows, and its second child wraps the detail
        // views.
        assertEquals(2, ((ListView) root.getChildAt(0)).getCount());
        ViewGroup detail = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        assertEquals("冬季穿搭誌", ((TextView) detail.getChildAt(0)).getText().toString());
        ViewGroup elements = (ViewGroup) detail.getChildAt(1);
        assertEquals(4, elements.getChildCount()); // cover, text, picture, html
        assertEquals("第一招：內搭輕薄針織", ((TextView) elements.getChildAt(1).findViewById(R.id.infomodule_title)).getText().toString());
        WebView html = elements.getChildAt(3).findViewById(R.id.infomodule_web);
        // Returning true means the client handled the sale page link itself. The activity it
        // starts carries id 1002, taken from the end of the URL.
        assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, "http://shop.example/SalePage/Index/1002"));
        assertEquals(1002, next().getIntExtra("com.torlanix.product.extra.salePageId", 0));
        ImageView image = elements.getChildAt(2).findViewById(R.id.infomodule_image);
        // The picture arrives asynchronously, so the test pumps up to 50 times until the ImageView
        // has a drawable.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            TestHost.pump();
        }
        Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The expected height is the screen width scaled by the picture's aspect ratio, plus 100.
        // For a 400 × 200 picture on a screen 1080 wide, that is 1080 * 200 / 400 + 100 = 640.
        assertEquals(DisplayUtils.getScreenWidth() * picture.getHeight() / picture.getWidth() + 100, image.getLayoutParams().height);
        RecyclerView products = (RecyclerView) detail.getChildAt(2);
        assertEquals(2, products.getAdapter().getItemCount());
        // Clicking the second product card opens sale page 1002, the same product the html link
        // led to.
        products.getChildAt(1).performClick();
        assertEquals(1002, next().getIntExtra("com.torlanix.product.extra.salePageId", 0));
    }

    /**
     * Builds one MotionEvent with one pointer per x value, all at y 0, and feeds it straight to
     * onTouchEvent. The ids array has two entries, so at most two x values may be given.
     */
    private static void touch(View view, long time, int action, float... xs) {
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
        }
        view.onTouchEvent(MotionEvent.obtain(time, time, action, xs.length, new int[] {0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
    }

    /** J21: the shop page loads; scroll, double tap, pinch show the loading view, which fades; links; handler throws. */
    @Test
    public void webPageLoadsFadesAndRoutesLinks() {
        Bundle args = new Bundle();
        // The shop page URL comes from AppConfig's format with 807 and 3 filled in, and the page
        // must load that exact URL.
        String url = String.format(AppConfig.getShopUrlFormat(), 807, 3);
        args.putString("com.torlanix.extra.url", url);
        // The started intent is then used to build ContentRedirectActivity, so the fragment
        // receives the url argument.
        Navigator.to(WebPageFragment.class, args).start(app);
        FragmentActivity a = Robolectric.buildActivity(ContentRedirectActivity.class, next()).setup().get();
        TestHost.pump();
        ZoomWebView web = a.findViewById(R.id.webpage_webview);
        View loading = a.findViewById(R.id.webpage_loading);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Each of the three gestures must find the loading view fully transparent once the main
        // looper idles, and must bring its alpha to 1 after one more main-looper task.
        for (int gesture = 0; gesture < 3; gesture++) {
            ShadowLooper.idleMainLooper();
            assertEquals(0f, loading.getAlpha(), 0f);
            long t = SystemClock.uptimeMillis();
            if (gesture == 0) {
                web.scrollTo(0, 50);
            } else if (gesture == 1) {
                // Two down/up pairs, 60 ms apart, form a double tap.
                for (int e = 0; e < 4; e++) {
                    touch(web, t + e * 60, e % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 10);
                }
            } else {
                touch(web, t, MotionEvent.ACTION_DOWN, 100);
                // A second pointer goes down at x 200, with its index shifted into the
                // pointer-index bits. The move to 700 then spreads the two fingers apart, which
                // makes a pinch.
                touch(web, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200);
                touch(web, t + 20, MotionEvent.ACTION_MOVE, 100, 700);
            }
            // Runs a single queued task instead of idling, so the fade back to 0 seen after idling
            // has not run yet when alpha is checked.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals("gesture " + gesture, 1f, loading.getAlpha(), 0f);
        }
        // The page's own client and a fresh InfoModuleWebViewClient must route links the same way.
        for (WebViewClient client : new WebViewClient[] {shadowOf(web).getWebViewClient(),
                new InfoModuleWebViewClient(null, new JsBridge.Holder(null))}) {
            assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.example/SalePage/Index/1002"));
            assertEquals(1002, next().getIntExtra("com.torlanix.product.extra.salePageId", 0));
            // A shop link that is not a sale page is also reported as handled, and is loaded into
            // the same web view.
            assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.example/about"));
            assertEquals("http://shop.example/about", shadowOf(web).getLastLoadedUrl());
            // A sale page id beyond the int range is not handled, so the client returns false.
            assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.example/salepage/99999999999"));
        }
    }
}
