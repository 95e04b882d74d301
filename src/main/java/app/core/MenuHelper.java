package app.core;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.View;

/** Gives the action views of a menu the long-click listener of ShopMenuFragment. */
public class MenuHelper {

    public void attachLongClick(ShopMenuFragment fragment, Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            View actionView = MenuItemCompat.getActionView(menu.getItem(i));
            if (actionView != null) {
                actionView.setOnLongClickListener(new MenuItemLongClickListener(fragment, menu.getItem(i)));
            }
        }
    }
}
