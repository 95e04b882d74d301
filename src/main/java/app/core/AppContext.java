package app.core;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import o.\u02c9;

/** The application: app-wide Context, CDN domain (710), Image Loader and Facebook SDK start-up. */
public class AppContext extends Application {
    private static AppContext instance;

    public String cdnDomain;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void initTheme() {
        instance.setTheme(R.style.AppTheme);
    }

    /** Currency prefix from the app settings ("CurrencyPrefix"), when set there. */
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
        // Per-Application state (a new Application, as in tests, starts afresh).
        AppPreferences.instance = null;
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        FacebookSdk.sdkInitialize(this);
    }
}
