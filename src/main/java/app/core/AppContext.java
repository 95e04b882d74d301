package app.core;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import o.\u02c9;

/**
 * The application: the app-wide Context, the CDN domain from request 710, and the start-up of
 * Universal Image Loader and the Facebook SDK (its share, app-event and app-link calls need it).
 */
public class AppContext extends Application {
    private static AppContext instance;

    public String cdnDomain;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Applies the app theme to the application context before themed values are used. */
    public static void initTheme() {
        instance.setTheme(R.style.AppTheme);
    }

    /** Takes the currency prefix from the app settings (key "CurrencyPrefix"), if set there. */
    public static void refreshCurrency() {
        Object prefix = \u02c9.\u02ce.get("CurrencyPrefix");
        if (prefix != null) {
            PriceFormatter.currencyPrefix = (String) prefix;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences object belongs to this Application's storage; callers create it anew.
        AppPreferences.instance = null;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A new Application (as in tests) re-initializes the loader with its own context.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        FacebookSdk.sdkInitialize(this);
    }
}
