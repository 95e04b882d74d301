/*
 * Activity base that inflates the main menu, wraps it in a MenuItemBinder with the alternate item
 * hidden, and refreshes the cart badge on each resume.
 */
package app.core;

import android.view.Menu;

/** Activity with the options menu: cart button with badge and send-message (MenuItemBinder). */
public class HostActivity extends BaseActivity {

    protected MenuItemBinder menuBinder;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuBinder = new MenuItemBinder(this, menu);
        menuBinder.alternateItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before the menu is first created, so the binder may still be null here.
        if (menuBinder != null) {
            menuBinder.refreshCartBadge();
        }
    }
}
