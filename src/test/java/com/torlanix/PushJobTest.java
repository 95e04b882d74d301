/*
 * Sends push intents through GCMReceiver and then GCMIntentService.onHandleIntent, and checks the
 * notifications that end up posted. The push helper builds the receive intent from name/value
 * pairs, hands the service the intent the receiver started, and returns the notifications the
 * NotificationManager shadow holds. The tests cover a styled title whose tap leads through
 * WelcomePageActivity to the product, a picture style that falls back to big text, and bad style
 * values that still post and release the wake lock.
 */
package com.torlanix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.core.ActivityIntents;
import app.core.ListItem;
import app.core.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push (extras as name/value pairs) through GCMReceiver; the notifications posted. */
    private List<Notification> push(String... extras) {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as string name/value pairs; an odd count throws at the last name.
        for (int i = 0; i < extras.length; i += 2) {
            gcm.putExtra(extras[i], extras[i + 1]);
        }
        new GCMReceiver().onReceive(app, gcm);
        // The service is created but never started. onHandleIntent is called directly with the
        // intent the receiver started, so it runs on the test thread.
        Robolectric.buildService(GCMIntentService.class).create().get()
                .onHandleIntent(shadowOf(app).getNextStartedService());
        // Returns every notification the shadow holds, not only the one from this push.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void salePagePushPostsStyledNotificationWhoseTapOpensTheProduct() throws Exception {
        // tc carries the title color checked below, and tb goes with the single StyleSpan check.
        // TargetType and CustomField1 select sale page 42, and TraceFR is the source saved once
        // the tap is handled.
        List<Notification> posted = push("message", "Sale", "t", "News", "tc", "#FF0000", "ts", "20", "tb", "1",
                "TargetType", "SalePage", "CustomField1", "42", "TraceFR", "fr7");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        Spanned title = (Spanned) n.extras.getCharSequence(Notification.EXTRA_TITLE);
        assertEquals("News", title.toString());
        // #FF0000 parses to opaque red, 0xFFFF0000, with full alpha added.
        assertEquals(0xFFFF0000, title.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, title.getSpans(0, 4, StyleSpan.class).length);
        assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The tap goes to WelcomePageActivity first; the product is reached only after that
        // activity is set up while the server is running.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelcomePageActivity.class.getName(), tap.getComponent().getClassName());
        TestHost.startServer();
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class, tap).setup().get();
        TestHost.pump();
        TestHost.stopServer();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ListItem.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        // The trace source from the push is stored in the app.core.tracking preferences under
        // lastSource.
        assertEquals("fr7", app.getSharedPreferences("app.core.tracking", 0).getString("lastSource", null));
    }

    @Test
    public void pictureShownWhenItLoadsElseBigText() throws Exception {
        File png = File.createTempFile("push", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 × 8 PNG written to a temp file serves as the picture the push loads.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Notification n = push("message", "Look", "image_url", "file://" + png.getPath()).get(0);
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // Without a t key, the title falls back to gcm_default_title, and the tap targets
        // MainActivity.
        assertEquals(app.getString(R.string.gcm_default_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent().getSerializableExtra(ActivityIntents.EXTRA_ACTIVITY_CLASS));
        // A missing file gives no picture, and the message shows as big text instead.
        n = push("message", "Look", "image_url", "file://" + png.getPath() + ".missing").get(0);
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Look", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void badStyleValuesStillPostAndReleaseTheWakeLock() {
        // Unparsable mc and ms values must not stop the notification from being posted.
        Notification n = push("message", "Sale", "mc", "red!", "ms", "big").get(0);
        assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The latest wake lock must be released on this path too.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
