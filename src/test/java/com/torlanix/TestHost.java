/*
 * Runs the app's network work inside tests: startServer starts a ShopApiServer on a free port and
 * sets app.core.API_BASE_URL to its address, pump starts a ShopRequestService for each queued
 * DataDroid request intent and idles the main looper until everything settles, and stopServer
 * stops the server. Tests use the shared server field to change its data or its failing paths.
 */
package com.torlanix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.stub.ShopApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.ShopRequestService;

/** Does the host's part in tests: the API stand-in, the started request services, the main looper. */
public final class TestHost {
    public static ShopApiServer server;

    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and getPort then reads the port that was bound.
        server = new ShopApiServer(0, ShopApiServer.loadData(null));
        System.setProperty("app.core.API_BASE_URL", "http://127.0.0.1:" + server.getPort());
        // A device without Google's ad-id service, as the Facebook SDK's deferred link fetch expects.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs started request services and the main looper until nothing is left to do. */
    public static void pump() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<ServiceController<ShopRequestService>> running = new ArrayList<>();
        // quiet counts idle rounds in a row; 25 of them, about half a second at 20 ms each, end
        // the pump, and so does a total of 15 seconds.
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 15000; quiet < 25 && System.currentTimeMillis() < end; ) {
            boolean busy = false;
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (intent.hasExtra(RequestService.INTENT_EXTRA_REQUEST)) {
                    running.add(Robolectric.buildService(ShopRequestService.class, intent).create()
                            .startCommand(0, 1));
                    busy = true;
                }
            }
            if (!main.isIdle()) {
                main.idle();
                busy = true;
            }
            // A service whose worker has finished and called stopSelf is destroyed and dropped;
            // destroy returns its controller, so the second test is always true.
            running.removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
            if (busy || !running.isEmpty()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(busy ? 1 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
