/*
 * Keeps a single DataDroid RequestManager bound to ShopRequestService and to the application
 * context. getInstance creates it on first use and replaces it when the application context
 * differs from the stored one.
 */
package app.core;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/** The app's request manager over ShopRequestService; one per Application. */
public final class RequestExecutor extends RequestManager {
    private static RequestExecutor instance;
    private final Context context;

    private RequestExecutor(Context context) {
        super(context, ShopRequestService.class);
        this.context = context;
    }

    public static synchronized RequestExecutor getInstance(Context context) {
        // Contexts are compared by reference. Passing any Activity resolves to its application
        // context, so the same instance is normally returned.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RequestExecutor(context.getApplicationContext());
        }
        return instance;
    }
}
