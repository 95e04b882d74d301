/*
 * Checks small helpers one at a time: CommonUtils' package lookup, its leading-number parsing and
 * coupon period test, RegexPattern compiling its pattern in the constructor, and GcmRegistrar
 * reusing a stored token. The registrar test listens for GCMRegEvent on EventBus through
 * TokenCatcher. It writes the app version into the TorlanixGCMRegister preferences to decide
 * between reuse and a fresh registration.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.torlanix.TestHost;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.event.GCMRegEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.PatternSyntaxException;

/** J23: the small rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SmallRulesTest {
    @Test
    public void packageInstalledLooksAtInstalledPackages() {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(line);
        // Only the package installed on the shadow package manager answers true.
        assertTrue(CommonUtils.isPackageInstalled("jp.naver.line.android"));
        assertFalse(CommonUtils.isPackageInstalled("com.example.none"));
    }

    @Test
    public void leadingNumberAndCouponPeriod() {
        // The digits inside /Date(...)/ become a long, and text with no digits gives 0.
        assertEquals(1700000000000L, (long) CommonUtils.parseLeadingNumber("/Date(1700000000000)/"));
        assertEquals(0L, (long) CommonUtils.parseLeadingNumber("no digits"));
        ECouponDetail coupon = new ECouponDetail();
        coupon.StartDateTime = "/Date(1000)/";
        coupon.EndDateTime = "/Date(2000)/";
        // Both ends of the period are inclusive: 1000 and 2000 fall inside, while 999 and 2001
        // fall outside.
        assertTrue(CommonUtils.isWithinCouponPeriod(1000, coupon));
        assertTrue(CommonUtils.isWithinCouponPeriod(2000, coupon));
        assertFalse(CommonUtils.isWithinCouponPeriod(999, coupon));
        assertFalse(CommonUtils.isWithinCouponPeriod(2001, coupon));
    }

    @Test(expected = PatternSyntaxException.class)
    public void patternIsCompiledUpFront() {
        // A valid pattern matches "807", and the unbalanced "(" must throw in the constructor
        // before any match call, which the expected exception checks.
        assertTrue(new RegexPattern("\\d{3}").match("807").matches());
        new RegexPattern("(");
    }

    /**
     * Subscriber for GCMRegEvent; EventBus calls onEventMainThread, and the test reads the id it
     * stored.
     */
    public static class TokenCatcher {
        String token;

        public void onEventMainThread(GCMRegEvent event) {
            token = event.mRegId;
        }
    }

    /**
     * The catcher is registered only around one register(0) call and a pump, so the returned token
     * is the one published by that call, or null if none arrived.
     */
    private String register(GcmRegistrar registrar) throws Exception {
        TokenCatcher catcher = new TokenCatcher();
        EventBus.getDefault().register(catcher);
        registrar.register(0);
        TestHost.pump();
        EventBus.getDefault().unregister(catcher);
        return catcher.token;
    }

    @Test
    public void storedTokenReusedOnlyForTheSameAppVersion() throws Exception {
        GcmRegistrar registrar = new GcmRegistrar(RuntimeEnvironment.getApplication());
        registrar.saveToken("stored");
        Context context = RuntimeEnvironment.getApplication();
        // Storing the current version code makes the saved token match this build, so register
        // reuses "stored".
        context.getSharedPreferences("TorlanixGCMRegister", Context.MODE_PRIVATE).edit()
                .putInt(GcmRegistrar.appVersionPrefKey, registrar.getAppVersionCode()).commit();
        assertEquals("stored", register(registrar));
        // Raising the stored version by one makes it differ from the build's version, so the
        // registrar must obtain a new token.
        context.getSharedPreferences("TorlanixGCMRegister", Context.MODE_PRIVATE).edit()
                .putInt(GcmRegistrar.appVersionPrefKey, registrar.getAppVersionCode() + 1).commit();
        assertNotEquals("stored", register(registrar));
    }
}
