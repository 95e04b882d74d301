package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torlanix.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void loginFromCartButtonOpensCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.pump();
        System.out.println("binder " + main.menuBinder);
        View cart = main.menuBinder.cartItem.getActionView();
        System.out.println("view " + cart);
        cart.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + next);
        ContentRedirectActivity host = Robolectric.buildActivity(ContentRedirectActivity.class, next).setup().get();
        TestHost.pump();
        LoginFragment login = (LoginFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        login.viewHolder.accountInput.setText("0912345678");
        login.getView().findViewById(R.id.login_button).performClick();
        TestHost.pump();
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("frag " + f);
    }
}
