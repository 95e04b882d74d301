/*
 * Pager adapter over two parallel lists that other code fills. The fragments list supplies the
 * pages and the count, and the titles list holds keys that getPageTitle looks up in a static Map
 * read by reflection. Both lists must keep the same length and order, or titles go to the wrong
 * pages or the index runs past the end.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Map;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    final ArrayList<String> titles = new ArrayList<String>();
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        try {
            // A key missing from the map gives a null title. A failure in the reflection or the
            // cast is rethrown unchecked.
            return (CharSequence) ((Map) Class.forName("o.\u02c9").getField("\u02cb").get(null)).get(titles.get(position));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
