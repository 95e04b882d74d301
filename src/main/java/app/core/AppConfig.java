package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

/**
 * The app's configuration: shop id, SSL flag, the shared Gson and the shop API URLs. The API base
 * URL is the system property "app.core.API_BASE_URL", else the manifest meta-data of that name,
 * else http://127.0.0.1:8093.
 */
public final class AppConfig {
    public static final String API_BASE_URL_KEY = "app.core.API_BASE_URL";
    public static final Gson gson = new Gson();

    private static final AppConfig INSTANCE = new AppConfig();

    public final int shopId = 807;
    public boolean sslValidationEnabled = true;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static String getApiBaseUrl() {
        String url = System.getProperty(API_BASE_URL_KEY);
        Context context = AppContext.getContext();
        if (url == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    url = info.metaData.getString(API_BASE_URL_KEY);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data: the default below
            }
        }
        return url != null ? url : "http://127.0.0.1:8093";
    }

    /** Login (POST) and, with the shop id appended, the location list (GET). */
    public static String getApiUrl() {
        return getApiBaseUrl() + "/api/";
    }

    /** Location detail; the store id is appended. */
    public static String getBaseUrl() {
        return getApiBaseUrl() + "/location/detail/";
    }

    /** Shop categories; the shop id is appended. */
    public static String getShopCategoryUrl() {
        return getApiBaseUrl() + "/shop/category/";
    }

    public static String getShopStatusUrl() {
        return getApiBaseUrl() + "/shop/status";
    }

    public static String getShopIntroductionUrl() {
        return getApiBaseUrl() + "/shop/introduction";
    }

    public static String getSalePageListUrl() {
        return getApiBaseUrl() + "/salepage/list";
    }

    /** Recommended sale pages (JSON POST). */
    public static String getPostUrl() {
        return getApiBaseUrl() + "/salepage/recommend";
    }

    /** Info-module recommendation (GET). */
    public static String getGetUrl() {
        return getApiBaseUrl() + "/infomodule/recommend";
    }

    /** Shop web page; formatted with the shop id and the page kind. */
    public static String getShopUrlFormat() {
        return getApiBaseUrl() + "/shop/%s?page=%s";
    }

    /** Path of the app download page, appended to the official shop host. */
    public static String getPathSuffix() {
        return "/app/" + INSTANCE.shopId;
    }
}
