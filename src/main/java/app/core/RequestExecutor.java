package app.core;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/** The app's request manager: runs requests through ShopRequestService. */
public final class RequestExecutor extends RequestManager {
    private static RequestExecutor instance;
    private final Context context;

    private RequestExecutor(Context context) {
        super(context, ShopRequestService.class);
        this.context = context;
    }

    /** One executor per application (a new Application, as in tests, gets a new one). */
    public static synchronized RequestExecutor getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new RequestExecutor(application);
        }
        return instance;
    }
}
