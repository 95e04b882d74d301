package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * Adds the shop menu to the action bar. A long press on an item's action view selects it in
 * long-click mode, which shows the item's title instead of running it.
 */
public class ShopMenuFragment extends Fragment {

    MenuHelper menuHelper = new MenuHelper();
    private boolean longClickMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    void setLongClickMode(boolean longClickMode) {
        this.longClickMode = longClickMode;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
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
