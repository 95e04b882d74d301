/*
 * Adds the main menu to the host's options menu and attaches long-click handling to it through
 * MenuHelper. While long-click mode is set, the next item selection only shows that item's title
 * as a toast, then clears the mode.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.Toast;

/** Shop menu; a long press on an action view shows the item title (long-click mode). */
public class ShopMenuFragment extends Fragment {

    MenuHelper menuHelper = new MenuHelper();
    private boolean longClickMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's menu callbacks are never invoked.
        setHasOptionsMenu(true);
    }

    void setLongClickMode(boolean longClickMode) {
        this.longClickMode = longClickMode;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Skips inflating when the cart item is already in the menu, so its items are not added
        // twice.
        if (menu.findItem(R.id.action_shoppingcart) == null) {
            inflater.inflate(R.menu.menu_main, menu);
        }
        menuHelper.attachLongClick(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (longClickMode) {
            longClickMode = false;
            Toast.makeText(getActivity(), item.getTitle(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
