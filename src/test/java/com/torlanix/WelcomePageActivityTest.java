/*
 * Checks WelcomePageActivity's start-up against a new ShopApiServer for each test. Each test
 * adjusts the server's live data, its failing paths or the device permissions, launches the
 * activity, and asserts one of three things: which activity comes next, what is stored in
 * SharedPreferences, or which dialog is shown instead.
 */
package com.torlanix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.GcmRegistrar;
import app.core.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {
    private WelcomePageActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /**
     * Requests and the looper are pumped before the check, so the answer is the activity started
     * once start-up has settled; null means none was started, as when a dialog is shown.
     */
    private String launch() {
        activity = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        TestHost.pump();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void firstLaunchRegistersAndStartsMain() {
        assertEquals(MainActivity.class.getName(), launch());
        assertNotNull(prefs("com.torlanix.shared.preference").getString("com.torlanix.app.guid", null));
        assertNotNull(prefs("com.torlanix.cookie").getString("com.torlanix.cookie.uauth", null));
        assertNotNull(prefs("udidhelper").getString("udidhelper.udid.param", null));
    }

    @Test
    public void storedGuidUpdatesTokenAndStartsMain() {
        // The first launch registers the device and stores its guid, so the second launch takes
        // the path for a stored guid.
        launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(MainActivity.class.getName(), launch());
        assertNotNull(prefs("TorlanixGCMRegister").getAll().get(GcmRegistrar.appVersionPrefKey));
    }

    @Test
    public void tokenUpdateWithoutGuidSendsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric starts each test with empty preferences, so no guid is stored here, and the
        // test expects neither a next activity nor a saved app version.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("35");
        assertNull(launch());
        assertFalse(prefs("TorlanixGCMRegister").contains(GcmRegistrar.appVersionPrefKey));
    }

    @Test
    public void offlineShowsFixedDialogWhoseOkRetries() {
        JsonObject app = TestHost.server.data().getAsJsonObject("app");
        // The change reaches the /app/status answer, which copies Status and OfflineMessage from
        // this same object.
        app.addProperty("Status", "offline");
        assertNull(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.get("OfflineMessage").getAsString(), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The server is back online before OK is clicked, so the retry that the click triggers can
        // go on to MainActivity.
        app.addProperty("Status", "online");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cdnErrorStillLaunches() {
        // ShopApiServer answers 404 for any path in failing.
        TestHost.server.failing.add("/app/cdn");
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void registerErrorShowsServerMessageWhoseOkLeaves() {
        // registerDevice rejects any shopId other than the server's, so unless the app sends 1 the
        // answer is API0002 with the message checked below.
        TestHost.server.data().addProperty("shopId", 1);
        assertNull(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("裝置或商店無效", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertTrue(activity.isFinishing());
    }
}
