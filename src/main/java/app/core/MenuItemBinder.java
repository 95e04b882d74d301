/*
 * Action bar menu state that also finds the send-message item and attaches a MenuItemClickListener
 * given this binder and its HostActivity context.
 */
package app.core;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class MenuItemBinder extends ActionBarMenuState {

    MenuItem menuItem;
    Context context;

    public MenuItemBinder(HostActivity context, Menu menu) {
        super(menu);

        this.context = context;
        menuItem = menu.findItem(R.id.action_send_message);
        menuItem.setOnMenuItemClickListener(new MenuItemClickListener(this));
    }

}
