/*
 * Long-click handler for a shop menu item view. It first puts the fragment into long-click mode,
 * then runs the same path as selecting the menu item, and consumes the event.
 */
package app.core;

import android.view.MenuItem;
import android.view.View;

final class MenuItemLongClickListener
    implements android.view.View.OnLongClickListener
{

    MenuItemLongClickListener(ShopMenuFragment fregment, MenuItem menuItem)
    {
        fragment = fregment;
        menu = menuItem;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        fragment.setLongClickMode(true);
        fragment.onOptionsItemSelected(menu);
        MenuHelper menuHelper = fragment.menuHelper;
        fragment.getActivity();
        return true;
    }

    private ShopMenuFragment fragment;
    private MenuItem menu;
}
