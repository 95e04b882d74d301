/*
 * Robolectric tests that drive the app's login, change-password and rating-prompt screens end to
 * end against the TestHost server, which is started before and stopped after each test. Helpers
 * open the login screen from the cart icon, fetch the fragment in the content frame, click and
 * fetch the newest alert dialog, open the password screen from the menu, and simulate one app
 * launch. Every user action is followed by TestHost.pump before results are checked.
 */
package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.torlanix.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    /**
     * Taps the cart icon, then builds the ContentRedirectActivity from the intent MainActivity
     * started; the tests expect a login screen there, so no member may be logged in yet.
     */
    private ContentRedirectActivity loginFromCart(MainActivity main) {
        main.menuBinder.cartItem.getActionView().performClick();
        ContentRedirectActivity host = Robolectric.buildActivity(ContentRedirectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.pump();
        return host;
    }

    /**
     * Unchecked cast: the caller's target type picks T, and a different fragment fails with
     * ClassCastException at the assignment.
     */
    private static <T> T content(ContentRedirectActivity host) {
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Returns the newest alert dialog overall, which is an older one if this click showed none.
     */
    private static AlertDialog click(View view) {
        view.performClick();
        TestHost.pump();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void j13LoginFromCartOpensCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentRedirectActivity host = loginFromCart(main);
        LoginFragment login = content(host);
        login.viewHolder.accountInput.setText("0912345678");
        login.getView().findViewById(R.id.login_button).performClick();
        TestHost.pump();
        ShoppingCartFragment cart = content(host);
        assertEquals("API0001", cart.cart.ReturnCode);
        String tracked = "";
        // Walks the analytics records from index 0 until lookup returns null, joining labels with
        // semicolons, so the contains check needs the four labels consecutive and in this order.
        for (int i = 0; Analytics.lookup(i) != null; i++) {
            tracked += Analytics.lookup(i).getString("label") + ";";
        }
        assertTrue(tracked.contains("start;end;登入/註冊;login_button;"));
    }

    @Test
    public void j13BannerFacebookLoginAndDismiss() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentRedirectActivity host = loginFromCart(main);
        LoginFragment login = content(host);
        // Dismiss asks for confirmation, and its positive button is expected to finish the host.
        click(login.getView().findViewById(R.id.login_dismiss)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertTrue(host.isFinishing());

        host = loginFromCart(main);
        login = content(host);
        View banner = login.getView().findViewById(R.id.login_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The default 0 makes a missing sale page extra fail the check.
        assertEquals(1001, shadowOf(host).getNextStartedActivity().getIntExtra("com.torlanix.product.extra.salePageId", 0));

        // A current access token is installed before the button is tapped; the test then expects a
        // logged-in state and the cart in the content frame.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user",
                null, null, null, null, null, null));
        click(login.getView().findViewById(R.id.login_facebook));
        assertTrue(LoginFragment.isLoggedIn(host));
        assertTrue(content(host) instanceof ShoppingCartFragment);
    }

    /**
     * Opens the change-password screen from the options menu; unlike loginFromCart it does not
     * pump.
     */
    private ChangePasswordFragment passwordScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        return content(Robolectric.buildActivity(ContentRedirectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
    }

    @Test
    public void j14ChangePassword() {
        new LoginFragment.LoginPresenter(app()).login("0912345678");
        ChangePasswordFragment f = passwordScreen();
        assertEquals("0912345678", ((TextView) f.getView().findViewById(R.id.account)).getText().toString());
        // The old toggle is pressed twice and the new one once, so the old field ends hidden again
        // and the new field shows plain text.
        f.oldPasswordView.toggleView.performClick();
        f.newPasswordView.toggleView.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, f.newPasswordView.editText.getInputType());
        f.oldPasswordView.toggleView.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, f.oldPasswordView.editText.getInputType());
        f.oldPasswordView.editText.setText("abc123");
        f.newPasswordView.editText.setText("secret88");
        f.getView().findViewById(R.id.btn_change_password).performClick();
        // Loading is visible right after the click and gone only after the pump.
        assertEquals(View.VISIBLE, f.loadingView.getVisibility());
        TestHost.pump();
        assertEquals(View.GONE, f.loadingView.getVisibility());
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密碼已變更", shadowOf(done).getMessage());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertTrue(f.getActivity().isFinishing());
    }

    /** Both empty: only the old-password alert, no request; then each return code of 638. */
    @Test
    public void j14EmptyFieldsAndReturnCodes() {
        new LoginFragment.LoginPresenter(app()).login("0912345678");
        ChangePasswordFragment f = passwordScreen();
        View button = f.getView().findViewById(R.id.btn_change_password);
        assertEquals("請輸入舊密碼", shadowOf(click(button)).getMessage());
        // No pending request and a hidden loading view show that empty input is rejected before
        // anything is sent.
        assertTrue(f.pendingRequests.isEmpty());
        assertEquals(View.GONE, f.loadingView.getVisibility());
        f.oldPasswordView.editText.setText("wrong1");
        assertEquals("請輸入新密碼", shadowOf(click(button)).getMessage());
        f.newPasswordView.editText.setText("secret88");
        click(button);
        // A wrong old password shows as an error on the old field, not as a dialog.
        assertEquals("舊密碼錯誤", f.oldPasswordView.editText.getError().toString());
        f.oldPasswordView.editText.setText("abc123");
        f.newPasswordView.editText.setText("abc");
        click(button);
        // This new password must set an error on the new field; only its presence is checked.
        assertNotNull(f.newPasswordView.editText.getError());
        // Removing the auth cookie from its preferences makes the next submit run as a logged-out
        // user.
        SessionManager.getInstance(app()).cookieStore.preferences.edit().remove("com.torlanix.cookie.auth").commit();
        assertEquals("請先登入", shadowOf(click(button)).getMessage());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences rater() {
        return app().getSharedPreferences("com.torlanix.utils.appRater", 0);
    }

    /**
     * Builds one more MainActivity and compares the newest dialog before and after by identity,
     * returning null when the launch showed none.
     */
    private static AlertDialog launch() {
        Dialog before = ShadowAlertDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog after = ShadowAlertDialog.getLatestDialog();
        return after != before ? (AlertDialog) after : null;
    }

    @Test
    public void j15RatingDialogOnTwentiethLaunchOpensMarket() {
        // Launches 1 to 19 show nothing; the 20th shows the prompt, and after accepting it no
        // prompt appears again.
        for (int i = 1; i < 20; i++) {
            assertNull(launch());
        }
        AlertDialog dialog = launch();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.pump();
        assertEquals("market://details?id=com.torlanix", shadowOf(app()).getNextStartedActivity().getDataString());
        assertNull(launch());
    }

    /** Launch 19 versus 20; "later" counts again from 0; "never" stops it. */
    @Test
    public void j15LaterAndNever() {
        rater().edit().putLong("launchCount", 18).commit();
        assertNull(launch());
        launch().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestHost.pump();
        // Choosing later resets the counter to 0, so the following launch counts 1 and shows
        // nothing.
        assertEquals(0, rater().getLong("launchCount", -1));
        assertNull(launch());
        rater().edit().putLong("launchCount", 19).commit();
        launch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.pump();
        assertNull(launch());
        // From 19, the prompt launch makes 20 and the launch after choosing never leaves it at 20,
        // so counting stops.
        assertEquals(20, rater().getLong("launchCount", -1));
    }
}
