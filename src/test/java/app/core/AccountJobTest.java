package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.torlanix.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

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

    /** The cart button of the main screen while logged out: login first, with the cart as target. */
    private ContentRedirectActivity loginFromCart(MainActivity main) {
        main.menuBinder.cartItem.getActionView().performClick();
        ContentRedirectActivity host = Robolectric.buildActivity(ContentRedirectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestHost.pump();
        return host;
    }

    private static <T> T content(ContentRedirectActivity host) {
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static AlertDialog click(View view) {
        view.performClick();
        TestHost.pump();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void j13LoginFromCartButtonOpensTheCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentRedirectActivity host = loginFromCart(main);
        LoginFragment login = content(host);
        login.viewHolder.accountInput.setText("0912345678");
        login.getView().findViewById(R.id.login_button).performClick();
        TestHost.pump();
        ShoppingCartFragment cart = content(host);
        assertEquals("API0001", cart.cart.ReturnCode);
        assertEquals("0912345678", SessionManager.getInstance(host).preferences.getString("torlaNixCellPhone", null));
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; Analytics.lookup(i) != null; i++) {
            labels.add(Analytics.lookup(i).getString("label"));
        }
        assertTrue(labels.containsAll(java.util.Arrays.asList("start", "end", "\u767b\u5165/\u8a3b\u518a", "login_button")));
    }

    @Test
    public void j13BannerDismissAndFacebookLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentRedirectActivity host = loginFromCart(main);
        LoginFragment login = content(host);
        View banner = login.getView().findViewById(R.id.login_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(1001, shadowOf(host).getNextStartedActivity().getIntExtra("com.torlanix.product.extra.salePageId", 0));

        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user",
                null, null, null, null, null, null));
        click(login.getView().findViewById(R.id.login_facebook));
        assertTrue(LoginFragment.isLoggedIn(host));
        assertTrue(content(host) instanceof ShoppingCartFragment);

        host = loginFromCart(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(content(host) instanceof ShoppingCartFragment);
    }

    @Test
    public void j13DismissClosesLogin() {
        ContentRedirectActivity host = loginFromCart(Robolectric.buildActivity(MainActivity.class).setup().get());
        LoginFragment login = content(host);
        click(login.getView().findViewById(R.id.login_dismiss)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.isFinishing());
        assertFalse(LoginFragment.isLoggedIn(host));
    }

    private ChangePasswordFragment passwordScreen() {
        ContentRedirectActivity host = Robolectric.buildActivity(ContentRedirectActivity.class,
                new Intent().putExtra(ContentRedirectActivity.EXTRA_FRAGMENT_CLASS, ChangePasswordFragment.class))
                .setup().get();
        return content(host);
    }

    @Test
    public void j14ChangePassword() {
        new LoginFragment.LoginPresenter(org.robolectric.RuntimeEnvironment.getApplication()).login("0912345678");
        ChangePasswordFragment f = passwordScreen();
        assertEquals("0912345678", ((android.widget.TextView) f.getView().findViewById(R.id.account)).getText().toString());
        f.oldPasswordView.toggleView.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, f.oldPasswordView.editText.getInputType());
        f.oldPasswordView.toggleView.performClick();
        f.newPasswordView.toggleView.performClick();
        f.newPasswordView.toggleView.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, f.newPasswordView.editText.getInputType());
        f.oldPasswordView.editText.setText("abc123");
        f.newPasswordView.editText.setText("secret88");
        f.getView().findViewById(R.id.btn_change_password).performClick();
        assertEquals(View.VISIBLE, f.loadingView.getVisibility());
        TestHost.pump();
        assertEquals(View.GONE, f.loadingView.getVisibility());
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u5bc6\u78bc\u5df2\u8b8a\u66f4", shadowOf(done).getMessage());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(f.getActivity().isFinishing());
    }
}
