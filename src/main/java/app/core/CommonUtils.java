/*
 * Static helpers. One scans the installed package list for an exact package name. Another pulls
 * the first run of digits out of a string, and a third uses that to test whether a day value lies
 * inside a coupon's start and end. The constructors only store an activity, which none of the
 * shown methods read.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public Activity activity;

    public CommonUtils() {
    }

    public CommonUtils(BaseActivity activity) {
        this.activity = activity;
    }
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = AppContext.getContext().getPackageManager();
        // Passing 0 as the flags asks for the full list, which is then compared name by name with
        // an exact, case-sensitive equals.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packagename))
                return true;
        }
        return false;
    }


    /**
     * @return the first run of digits in str as a number, or 0 if there is none
     */
    public static Long parseLeadingNumber(String str) {
        // For "abc123def45" the first match is "123", giving 123. A run longer than a long can
        // hold makes Long.valueOf throw NumberFormatException.
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return Long.valueOf(str.subSequence(m.start(), m.end()).toString());
        }
        return 0L;
    }

    public static boolean isWithinCouponPeriod(long todays, ECouponDetail detail) {
        long cur = todays;
        long start = parseLeadingNumber(detail.StartDateTime);
        long end = parseLeadingNumber(detail.EndDateTime);
        // Both ends are inclusive. A date string with no digits parses as 0, so a missing end date
        // leaves the period empty for any positive cur.
        return cur >= start && cur <= end;
    }
}
