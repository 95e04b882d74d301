package app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torlanix.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {
    @Before
    public void setUp() throws Exception {
        TestHost.startServer();
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    private MainActivity launch() {
        long t=System.currentTimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        System.out.println("setup " + (System.currentTimeMillis()-t));
        TestHost.pump();
        System.out.println("pump " + (System.currentTimeMillis()-t));
        return activity;
    }

    @Test
    public void mainScreenShowsShopHome() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        assertNotNull(pager.getAdapter());
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        ShopIntroFragment home = (ShopIntroFragment) adapter.getItem(0);
        System.out.println("home added " + home.isAdded() + " items " + home.concatAdapter.getItemCount()+" headers "+home.concatAdapter.items.size());
        RecommendAdapter ra = home.concatAdapter.adapter;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ra.getItemCount(); i++) b.append(ra.getItemViewType(i)).append(' ');
        System.out.println("types " + b);
        System.out.println("flipper " + ((android.view.ViewGroup) home.concatAdapter.items.get(0).view).getChildCount()+" promo "+((android.view.ViewGroup) home.concatAdapter.items.get(2).view).getChildCount());
        System.out.println("list " + ((android.widget.ListView) activity.findViewById(R.id.sidebar_list)).getAdapter().getCount());
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        System.out.println("menu " + menu);
    }
}
