/*
 * Drives requests through RequestExecutor against the local TestHost server and checks that each
 * parsed answer lands under its expected extras key in the result bundle. Every test goes through
 * run, which copies name/value pairs into the Request, executes it with a listener that records
 * which of the four callbacks fired, pumps TestHost and returns the bundle. setUp starts the
 * server before each test, and tearDown stops it and clears the graph host override. Two tests
 * redirect traffic with system properties: one sends the token call to the local server, and one
 * sends requests to a throwaway server that answers with non-JSON text.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.sun.net.httpserver.HttpServer;
import com.torlanix.TestHost;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.shopapp.ShopStatus;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;

/** Requests of each family through the request service against the stand-in (issue 3, J22). */
@RunWith(RobolectricTestRunner.class)
public class RequestServiceTest {
    /**
     * Bundle from the last finished or custom-error callback. It stays null after a connection or
     * data error, because run resets it and those callbacks never set it.
     */
    private Bundle result;
    /**
     * Holds the callback that fired last: "ok", "custom", "data", or "connection " followed by the
     * code. Tests assert on it when the bundle alone cannot tell the paths apart.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
        // Only the graph host override is cleared here. Without this line, the redirect set in the
        // token test would carry into later tests in the same JVM.
        System.clearProperty("datadroid.host.graph.facebook.com");
    }

    /**
     * Extras must come in name/value pairs; with an odd count, extras[i + 1] runs past the end and
     * throws. Values go in as strings, so a caller that needs an int extra puts it on the Request
     * before calling, as the registration step does.
     */
    private Bundle run(Request request, String... extras) {
        for (int i = 0; i < extras.length; i += 2) {
            request.put(extras[i], extras[i + 1]);
        }
        // Both fields are reset so that a callback left over from the previous call cannot be
        // mistaken for this call's answer.
        result = null;
        outcome = null;
        // The listener writes into the fields instead of returning a value, which is why the
        // result is read only after the pump below.
        RequestExecutor.getInstance(RuntimeEnvironment.getApplication()).execute(request,
                new RequestManager.RequestListener() {
                    public void onRequestFinished(Request r, Bundle b) { outcome = "ok"; result = b; }
                    public void onRequestConnectionError(Request r, int code) { outcome = "connection " + code; }
                    public void onRequestDataError(Request r) { outcome = "data"; }
                    public void onRequestCustomError(Request r, Bundle b) { outcome = "custom"; result = b; }
                });
        // If no callback has run by the time pump returns, run returns null and outcome stays
        // null.
        TestHost.pump();
        return result;
    }

    /**
     * Prefix of the extras keys the service reads and writes. The Facebook operations and the
     * location coordinates use some unprefixed keys, such as "token", "lat" and "fb.appid", and
     * those are passed bare.
     */
    private static final String X = "com.torlanix.extra.";

    @Test
    public void eachFamilyParsesIntoItsKey() {
        // Each step reads a Parcelable without a null check, so an error path here fails with a
        // NullPointerException rather than an assertion message.
        ShopCategoryList categories = run(new Request(100), X + "shopId", "807").getParcelable(X + "shopCategoryList");
        assertEquals(2, categories.List.size());
        SalePage page = run(new Request(500), X + "productId", "1001").getParcelable(X + "salePage");
        assertEquals(1001, page.data.Id);
        assertNotNull(run(new Request(205), X + "shopId", "807").getParcelableArrayList(X + "allHomeLayoutList"));
        Request register = new Request(700);
        // shopId goes in as an int here rather than through run's string pairs, because run only
        // puts strings.
        register.put(X + "shopId", 807);
        ReturnCode rc = run(register, X + "udid", "u1", X + "token", "t1").getParcelable(X + "returnCode");
        assertEquals("API0001", rc.ReturnCode);
        assertNotNull(rc.Data);
        // The guid is the Data string returned by the registration just above, so these two calls
        // must stay in this order. The answer echoes the new token "t2" back.
        assertEquals("t2", run(new Request(704), X + "guid", rc.Data, X + "token", "t2").getString(X + "notifyGcmToken"));
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 807;
        value.orderby = "Newest";
        value.maxCount = 2;
        value.cidList = new ArrayList();
        // createRecommendRequest builds the Request from the value object, so run gets no extra
        // pairs. The assertion expects the two entries that maxCount = 2 allows.
        RecommendSalePageListReturnCode recommend = run(Analytics.createRecommendRequest(value)).getParcelable(X + "returnCode");
        assertEquals(2, recommend.Data.size());
    }

    @Test
    public void operationsWithoutReaderAnswerFromTheData() {
        // Numeric fields such as maxCount and startIndex still travel as strings. With maxCount 1,
        // the list holds a single sale page.
        SalePageList list = run(new Request(ShopRequestService.TYPE_SALE_PAGE_LIST), X + "categoryId", "1",
                X + "maxCount", "1", X + "orderBy", "Newest", X + "startIndex", "0").getParcelable(X + "salePageList");
        assertEquals(1, list.data.size());
        ShopIntroduction intro = run(new Request(ShopRequestService.TYPE_SHOP_INTRODUCTION), X + "shopId", "807")
                .getParcelable(X + "shopIntroduction");
        assertNotNull(intro);
        ShopStatus status = run(new Request(ShopRequestService.TYPE_SHOP_STATUS), X + "shopId", "807").getParcelable(X + "shopStatus");
        assertTrue(status.IsOpen);
        InfoModuleRecommandation modules = run(new Request(ShopRequestService.TYPE_INFO_MODULE_RECOMMEND), X + "shopId", "807")
                .getParcelable(X + "infomodule.recommandation");
        assertNotNull(modules);
        ActivityDetail activity = run(new Request(ShopRequestService.TYPE_ACTIVITY_DETAIL), X + "activity.shopid", "807",
                X + "activity.activityid", "41").getParcelable(X + "getactivity.detail");
        assertNotNull(activity);
        ArrayList<PhpLocationItem> stores = run(new Request(ShopRequestService.TYPE_LOCATION_LIST), X + "shopId", "807",
                "lat", "25.0", "lon", "121.5").getParcelableArrayList(X + "php.locationList");
        // The detail call depends on the list call returning at least one store; an empty list
        // throws IndexOutOfBoundsException here.
        PhpLocationItem nearest = stores.get(0);
        // The store id travels as a string, and the detail must name the same location as the list
        // entry.
        PhpLocationItem detail = run(new Request(ShopRequestService.TYPE_LOCATION_DETAIL), X + "storeId", String.valueOf(nearest.Id))
                .getParcelable(X + "php.locationDetail");
        assertEquals(nearest.LocationName, detail.LocationName);
        // All the login keys are passed without the prefix; only the result key carries it.
        LoginReturnCode login = run(new Request(ShopRequestService.TYPE_FACEBOOK_LOGIN), "token", "fb-token", "shopId", "807",
                "source", "Android", "device", "d1", "appVer", "1.0").getParcelable(X + "newloginbase.fbLogin");
        assertEquals("API0001", login.ReturnCode);
    }

    @Test
    public void facebookTokenIsParsedFromTheAnswer() {
        // Pointing the graph host property at the local server keeps the token call off the
        // network.
        System.setProperty("datadroid.host.graph.facebook.com", "http://127.0.0.1:" + TestHost.server.getPort());
        Bundle token = run(new Request(ShopRequestService.TYPE_FACEBOOK_TOKEN), "fb.appid", "100000000000001",
                "fb.appsecrete", "stand-in-secret");
        // The token is checked only for starting with the app id followed by a vertical bar, not
        // for its full value.
        assertTrue(token.getString(X + "fb.token").startsWith("100000000000001|"));
        // A wrong secret must end in onRequestCustomError. The returned bundle is ignored here and
        // outcome is checked instead.
        run(new Request(ShopRequestService.TYPE_FACEBOOK_TOKEN), "fb.appid", "100000000000001", "fb.appsecrete", "wrong");
        assertEquals("custom", outcome);
    }

    @Test
    public void unparsableBodyEndsInTheErrorPath() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with a plain-text body, so any failure comes from parsing and not
        // from the HTTP status.
        junk.createContext("/", ex -> {
            byte[] b = "not json".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        junk.start();
        System.setProperty("app.core.API_BASE_URL", "http://127.0.0.1:" + junk.getAddress().getPort());
        try {
            // The same unparsable body ends differently depending on the type: the location list
            // reports a custom error, while request type 100 reports a data error.
            run(new Request(ShopRequestService.TYPE_LOCATION_LIST), X + "shopId", "807");
            assertEquals("custom", outcome);
            run(new Request(100), X + "shopId", "807");
            assertEquals("data", outcome);
        } finally {
            // Stopping the server in finally, with no delay, releases the port even when an
            // assertion fails.
            junk.stop(0);
        }
    }
}
