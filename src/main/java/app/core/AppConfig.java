package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Shop id, SSL flag, shared Gson and shop API URLs. Base URL: system property, else manifest
 * meta-data "app.core.API_BASE_URL", else http://127.0.0.1:8093.
 */
public final class AppConfig {
    public static final Gson gson = new Gson();
    private static final AppConfig INSTANCE = new AppConfig();

    public final int shopId = 807;
    public boolean sslValidationEnabled = true;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static String getApiBaseUrl() {
        String url = System.getProperty("app.core.API_BASE_URL");
        Context context = AppContext.getContext();
        if (url == null && context != null) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                url = meta == null ? null : meta.getString("app.core.API_BASE_URL");
            } catch (PackageManager.NameNotFoundException e) {
                url = null;
            }
        }
        return url != null ? url : "http://127.0.0.1:8093";
    }

    /** Login (POST); with the shop id appended, the location list (GET). */
    public static String getApiUrl() {
        return getApiBaseUrl() + "/api/";
    }

    /** Location detail (store id appended). */
    public static String getBaseUrl() {
        return getApiBaseUrl() + "/location/detail/";
    }

    /** Shop categories (shop id appended). */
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

    /** Shop web page, formatted with the shop id and the page kind. */
    public static String getShopUrlFormat() {
        return getApiBaseUrl() + "/shop/%s?page=%s";
    }

    /** App download page path, appended to the official shop host. */
    public static String getPathSuffix() {
        return "/app/" + INSTANCE.shopId;
    }
}
