/*
 * Backs a cart menu item with an inflated button and a count badge whose number is read from
 * stored cart preferences. onCreateActionView sets the badge field and shows or hides it at once.
 * updateBadge does nothing until that has happened, and after that it animates the badge in or
 * out. A click opens the shopping cart directly when an auth cookie is stored, and otherwise
 * starts it with LoginFragment set as the fallback.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import com.facebook.R;

import app.core.ActivityLauncher;
import app.core.CartBadgeView;
import app.core.CartPrefs;
import app.core.LoginFragment;
import app.core.SessionManager;
import app.core.ShoppingCartFragment;
import app.core.ViewUtils;

public class ShoppingCartActionProvider extends ActionProvider implements OnClickListener {

    private final Context context;
    /**
     * Wraps the preferences that hold the stored cart count.
     */
    private CartPrefs.Holder cartPrefs;
    /**
     * Stays null until onCreateActionView runs, which is why both badge updates check it.
     */
    private CartBadgeView cartBadge;

    public ShoppingCartActionProvider(Context context) {
        super(context);
        this.context = context;
        this.cartPrefs = new CartPrefs.Holder(context);
    }

    @Override
    public View onCreateActionView() {
        final View view = LayoutInflater.from(this.context).inflate(com.torlanix.R.layout.actionbar_cart, null);
        // The button id comes from the imported com.facebook R class, while the layout and badge
        // ids use the app's own R.
        final ImageButton imageButton = (ImageButton) view.findViewById(R.id.button);
        this.cartBadge = (CartBadgeView) view.findViewById(com.torlanix.R.id.cart_badge);

        // The container, button and badge share one listener, so a tap on any of them opens the
        // cart.
        view.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        cartBadge.setOnClickListener(this);

        final CartPrefs.Holder prefs = this.cartPrefs;
        final int count;
        // A missing key counts as an empty cart.
        if (prefs.preferences.contains(CartPrefs.Holder.KEY_CART_COUNT)) {
            count = prefs.preferences.getInt(CartPrefs.Holder.KEY_CART_COUNT, 0);
        } else {
            count = 0;
        }

        if (this.cartBadge != null) {
            // Only a positive count shows the badge; for example, 3 shows "3", while 0 or less
            // hides it with no animation.
            if (count > 0) {
                this.cartBadge.setVisibility(View.VISIBLE);
                this.cartBadge.setText("" + count);
            } else {
                this.cartBadge.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Re-reads the stored count and animates the badge. A positive count scales it from 0 up to
     * SCALE_SHOWN; anything else scales it between the two hidden values.
     */
    public final void updateBadge() {
        final CartPrefs.Holder prefs = this.cartPrefs;
        final int count;
        if (prefs.preferences.contains(CartPrefs.Holder.KEY_CART_COUNT)) {
            count = prefs.preferences.getInt(CartPrefs.Holder.KEY_CART_COUNT, 0);
        } else {
            count = 0;
        }

        if (this.cartBadge != null) {
            if (count > 0) {
                this.cartBadge.setVisibility(View.VISIBLE);
                this.cartBadge.setText("" + count);
                final CartBadgeView badge = this.cartBadge;
                badge.fromScale = 0;
                badge.toScale = CartBadgeView.SCALE_SHOWN;
                badge.interpolator = new AccelerateDecelerateInterpolator();
                badge.startDelay = 0;
                // While an animation is running, the new scale values are stored but setAnimation
                // and start are skipped, so the running animation is not restarted.
                if (!badge.animator.isRunning()) {
                    badge.setAnimation();
                    badge.animator.start();
                }
                return;
            }
            // The badge is set GONE when the hide animation ends.
            final CartBadgeView badge = this.cartBadge;
            badge.fromScale = CartBadgeView.SCALE_HIDDEN_FROM;
            badge.toScale = CartBadgeView.SCALE_HIDDEN_TO;
            badge.interpolator = new AccelerateDecelerateInterpolator();
            badge.startDelay = 0;
            if (!badge.animator.isRunning()) {
                badge.setAnimation();
                badge.animator.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        final Context context = this.context;
        // The user counts as signed in only when the cookie store holds a value under the auth
        // cookie key.
        final boolean isAuthenticated = SessionManager.getInstance(context).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;

        if (isAuthenticated) {
            // A signed-in user goes straight to the cart with the redirect enter and exit
            // animations.
            final ActivityLauncher launch = new ActivityLauncher();
            launch.activityClass = ShoppingCartFragment.class;
            launch.action = "com.torlanix.CONTENT_REDIRECT";
            launch.enterAnimResId = com.torlanix.R.anim.redirect_enter;
            launch.exitAnimResId = com.torlanix.R.anim.redirect_exit;
            launch.start(context);
            return;
        }
        // A signed-out user gets a launcher for the same cart target, with LoginFragment as
        // fallbackClass, arguments prepared by ViewUtils and the single-top flag set.
        final Bundle arguments = new Bundle();
        ViewUtils.prepareArguments(arguments);
        final ActivityLauncher redirect = new ActivityLauncher();
        redirect.fallbackClass = LoginFragment.class;
        redirect.action = "com.torlanix.CONTENT_REDIRECT";
        redirect.enterAnimResId = com.torlanix.R.anim.redirect_enter;
        redirect.exitAnimResId = com.torlanix.R.anim.redirect_exit;
        redirect.activityClass = ShoppingCartFragment.class;
        redirect.extras = arguments;
        redirect.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        redirect.start(context);
    }
}
