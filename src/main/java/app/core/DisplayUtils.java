/*
 * Static helpers used across the app: pixel conversion, text styling, short toasts, showing a
 * fragment through a transaction, the app version, a device id, a push-receiver check and CDN
 * rewriting of image URLs. Metrics come from Resources.getSystem(), so they describe the whole
 * screen rather than any window. Methods that take no Context get the application context, and the
 * CDN domain, from AppContext.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

/** Screen metrics, text styles, toasts, app/device facts and image URL fix-up. */
public final class DisplayUtils {
    private static final String TAG = "DisplayUtils";
    public static final String salePagePath = "salepage";
    public static final String couponPath = "coupon";

    /**
     * Private constructor, so the class cannot be instantiated; every member is static.
     */
    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5,
        // which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getAvailableWidth(int paddingLeft, int paddingRight) {
        // No clamping is done, so the result goes negative when the padding exceeds the screen
        // width.
        return getScreenWidth() - paddingLeft - paddingRight;
    }

    public static void applyPrimaryStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void applySecondaryStyle(TextView view) {
        // ORs the strike-through flag into the existing paint flags, so other flags survive;
        // nothing here clears it again.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showConnectionError(Context context) {
        Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

    public static void showDataError(Context context) {
        Toast.makeText(context, R.string.data_error, Toast.LENGTH_SHORT).show();
    }

    public static void showFragmentDialog(FragmentActivity activity, FragmentDialogRequest request) {
        // The fragment's simple class name is both the transaction tag and the back-stack name, so
        // two fragments of one class share a tag.
        String tag = request.fragment.getClass().getSimpleName();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (request.addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // DialogFragment.show commits the given transaction itself. Any other fragment is added
        // without a container and committed here.
        if (request.fragment instanceof DialogFragment) {
            ((DialogFragment) request.fragment).show(transaction, tag);
        } else {
            transaction.add(request.fragment, tag).commit();
        }
    }

    public static String getAppVersionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is the result when the package lookup fails.
            return "";
        }
    }

    public static String getDeviceId() {
        Context context = AppContext.getContext();
        // An id stored under this preference key wins; otherwise the platform ANDROID_ID is
        // returned.
        String udid = new UdidHelper(context).preferences.getString("udidhelper.udid.param", null);
        return udid != null ? udid : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int parseId(String text) {
        // Null gives 0; otherwise the leading number that CommonUtils.parseLeadingNumber finds,
        // narrowed to int.
        return text == null ? 0 : CommonUtils.parseLeadingNumber(text).intValue();
    }

    public static boolean checkPlayServices(Context context) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        // True when at least one receiver in this package is registered for the push RECEIVE
        // action.
        boolean available = !context.getPackageManager().queryBroadcastReceivers(receive, 0).isEmpty();
        if (!available) {
            Log.w(TAG, "no GCM receiver; push registration skipped");
        }
        return available;
    }

    public static String toImageUrl(String fullUrl) {
        if (fullUrl == null) {
            return "";
        }
        String url = fullUrl.replaceFirst("^(?i)https?:", "");
        String cdn = AppContext.getInstance().cdnDomain;
        // Only a host-less path gets the CDN host: "/img/x.png" with cdnDomain "cdn.host" becomes
        // "//cdn.host/img/x.png". With no CDN set, the URL is returned unchanged.
        if (url.startsWith("/") && !url.startsWith("//") && cdn != null && cdn.length() > 0) {
            url = "//" + cdn + url;
        }
        return url;
    }

    public static void logGcmStatus() {
        Log.i(TAG, "GCM registration step");
    }

    public static void logError() {
        // The new Throwable puts the caller's stack trace in the log.
        Log.w(TAG, "unexpected state", new Throwable());
    }

    public static void syncLayout() {
    }

    public static void updateDisplay() {
    }
}
