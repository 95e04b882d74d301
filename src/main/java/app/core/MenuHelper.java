package app.core;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Menu helper of ShopMenuFragment: gives every action view of the menu a long-click listener, so a
 * long press selects the item in long-click mode.
 */
public class MenuHelper {

    public void attachLongClick(ShopMenuFragment fragment, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View actionView = MenuItemCompat.getActionView(item);
            if (actionView != null) {
                actionView.setOnLongClickListener(new MenuItemLongClickListener(fragment, item));
            }
        }
    }
}
