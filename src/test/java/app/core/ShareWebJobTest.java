package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torlanix.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareWebJobTest {

    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    private static Intent started(FragmentActivity a) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void shareDialogOptions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.pump();
        while (started(a) != null) { }
        ShareDialogFragment d = new ShareDialogFragment();
        d.show(a.getSupportFragmentManager(), "share");
        TestHost.pump();
        ListView list = d.listView;
        for (int i = 0; i < 6; i++) {
            System.out.println("OPT " + list.getAdapter().getItem(i));
        }
        for (int i : new int[] {0, 1, 3, 4, 5, 2}) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            TestHost.pump();
            Intent next = started(a);
            System.out.println("CLICK " + i + " -> " + next + " " + (next == null ? "" : next.getExtras()));
            if (next != null && next.getExtras() != null) {
                for (String k : next.getExtras().keySet()) System.out.println("   " + k + "=" + next.getExtras().get(k));
                for (String k : next.getExtras().keySet()) if (next.getExtras().get(k) instanceof Bundle) for (String k2 : next.getExtras().getBundle(k).keySet()) System.out.println("      " + k2 + "=" + next.getExtras().getBundle(k).get(k2));
            }
        }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("QR " + ((android.graphics.drawable.BitmapDrawable) d.qrImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void webPage() throws Exception {
        Bundle args = new Bundle();
        String url = String.format(AppConfig.getShopUrlFormat(), 807, 3);
        args.putString("com.torlanix.extra.url", url);
        Navigator.to(WebPageFragment.class, args).start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity a = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        TestHost.pump();
        ZoomWebView web = a.findViewById(R.id.webpage_webview);
        View loading = a.findViewById(R.id.webpage_loading);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl() + " alpha " + loading.getAlpha());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("alpha after " + loading.getAlpha());
        System.out.println("scale " + android.animation.ValueAnimator.getDurationScale());
        web.scrollTo(0, 50);
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        System.out.println("alpha one " + loading.getAlpha() + " t " + SystemClock.uptimeMillis());
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        System.out.println("alpha two " + loading.getAlpha() + " t " + SystemClock.uptimeMillis());
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        System.out.println("alpha three " + loading.getAlpha() + " t " + SystemClock.uptimeMillis());
        ShadowLooper.idleMainLooper();
        System.out.println("t " + SystemClock.uptimeMillis());
        System.out.println("alpha scroll " + loading.getAlpha());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("alpha after " + loading.getAlpha());
        long t = SystemClock.uptimeMillis();
        web.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        web.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        System.out.println("alpha dbl " + loading.getAlpha());
    }
}
