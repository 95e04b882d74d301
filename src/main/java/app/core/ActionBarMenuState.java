/*
 * Looks up the shopping-cart and switcher items in an action-bar menu once, at construction. The
 * badge refresh goes through the cart item's action provider, and the visibility call hides both
 * items whatever its arguments are.
 */
package app.core;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.ShoppingCartActionProvider;

public class ActionBarMenuState implements MenuStateListener {

    public MenuItem cartItem;
    public MenuItem alternateItem;

    public ActionBarMenuState(Menu menu) {
        cartItem = menu.findItem(R.id.action_shoppingcart);
        alternateItem = menu.findItem(R.id.action_switcher);
    }

    @Override
    public final void refreshCartBadge() {
        // A menu without the cart id leaves cartItem null, and then the badge refresh is skipped.
        if (cartItem != null) {
            ((ShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartItem))
                    .updateBadge();
        }
    }

    @Override
    public final void setMenuVisibility(boolean mainFragmentVisible, boolean zooming) {
        cartItem.setVisible(false);
        alternateItem.setVisible(false);
    }
}
