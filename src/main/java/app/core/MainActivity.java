/*
 * Hosts a tab pager and a side-bar drawer. The pager is built only when the shop introduction
 * answer arrives: four tabs in a fixed order (shop intro, sale-page list, the same list in ranking
 * mode, info modules), titled by MainTab names. After that, the tab named by the intent is
 * selected. The side bar lists the loaded shop categories plus a LINE entry and refreshes on each
 * category-tree event while started. A new intent reuses the activity, reselects the tab and
 * reloads the sale-page list.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.*;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.sidebar.models.SideBarShopCategory;

/**
 * Main screen: shop home (from the shop introduction), a category's sale pages, the hot ranking and info modules in the tab pager, the
 * cart menu, and the side-bar categories in a drawer. Navigator.EXTRA_MAIN_TAB picks the tab.
 */
public class MainActivity extends HostActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the pager adapter, which is created once in onCreate and refilled whenever the shop
     * introduction answers.
     */
    private final MainPagerHolder pagerHolder = new MainPagerHolder();
    private ViewPager pager;
    private DrawerLayout drawer;
    private ArrayAdapter<SideBarItem> sideBarAdapter;
    /**
     * The sale-page list tab; null until the introduction answer builds the tabs.
     */
    private SalePageListFragment salePageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.main_pager);
        drawer = (DrawerLayout) findViewById(R.id.main_drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagerHolder.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        sideBarAdapter = new ArrayAdapter<SideBarItem>(this, R.layout.sidebar_item) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row view is reused, and a new one is inflated only when none is
                // given.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.sidebar_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.sidebar_item_icon)).setImageResource(getItem(position).getDrawable());
                ((TextView) view.findViewById(R.id.sidebar_item_text)).setText(getItem(position).getSideBarTitle());
                return view;
            }
        };
        ListView sideBar = (ListView) findViewById(R.id.sidebar_list);
        sideBar.setAdapter(sideBarAdapter);
        sideBar.setOnItemClickListener(this);
        // Fills the side bar at once with the categories already held; the method ignores its
        // argument. It fills again on each ShowCategoryTreeEvent received while started.
        onEventMainThread(null);
        SideBarCategoryManager.getInstance().loadCategories();

        Request request = new Request(ShopRequestService.TYPE_SHOP_INTRODUCTION);
        // Lets the request manager keep this answer in memory.
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        executeRequest(request);
        // The rating dialog appears only on a fresh start, not when the activity is recreated.
        if (savedInstanceState == null) {
            FacebookShareHelper.showRatingDialog(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes selectTab read the new intent's action and extras.
        setIntent(intent);
        selectTab();
        // Reloads only when the list tab exists and is attached.
        if (salePageList != null && salePageList.isAdded()) {
            salePageList.load();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Answers that are no longer pending, or of another type, are ignored.
        if (pendingRequests.remove(request) && request.getRequestType() == ShopRequestService.TYPE_SHOP_INTRODUCTION) {
            ShopIntroduction introduction = resultData.getParcelable("com.torlanix.extra.shopIntroduction");
            TabPagerAdapter adapter = pagerHolder.pagerAdapter;
            // Clearing first means a repeated answer rebuilds the four tabs instead of appending
            // more.
            adapter.titles.clear();
            adapter.fragments.clear();
            adapter.titles.add(MainPagerHolder.MainTab.Home.name());
            adapter.fragments.add(ShopIntroFragment.newInstance(introduction));
            adapter.titles.add(MainPagerHolder.MainTab.SalePageList.name());
            adapter.fragments.add(salePageList = new SalePageListFragment());
            adapter.titles.add(MainPagerHolder.MainTab.HotSaleRanking.name());
            Bundle ranking = new Bundle();
            ranking.putBoolean("ranking", true);
            // The ranking tab is a second SalePageListFragment with the "ranking" flag set in its
            // arguments.
            adapter.fragments.add(Fragment.instantiate(this, SalePageListFragment.class.getName(), ranking));
            adapter.titles.add(MainPagerHolder.MainTab.InfoModule.name());
            adapter.fragments.add(new InfomoduleFragment());
            pager.setAdapter(adapter);
            selectTab();
        }
    }

    private void selectTab() {
        // The hot-ranking action wins over EXTRA_MAIN_TAB. An extra of "InfoModule" gives index 3.
        // A missing or unknown name, or titles not yet filled, gives -1, and the current tab
        // stays.
        int index = pagerHolder.pagerAdapter.titles.indexOf(Navigator.ACTION_HOT_RANKING.equals(getIntent().getAction())
                ? MainPagerHolder.MainTab.HotSaleRanking.name() : getIntent().getStringExtra(Navigator.EXTRA_MAIN_TAB));
        // Before the introduction answer sets the adapter, nothing changes.
        if (index >= 0 && pager.getAdapter() != null) {
            pager.setCurrentItem(index);
        }
    }

    /** Side bar: the loaded categories, then the "add LINE" entry. */
    public void onEventMainThread(ShowCategoryTreeEvent event) {
        sideBarAdapter.clear();
        sideBarAdapter.addAll(SideBarCategoryManager.getInstance().categories);
        // The LINE entry always comes last, after the categories.
        sideBarAdapter.add(new SideBarAddLineItem());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SideBarItem item = sideBarAdapter.getItem(position);
        drawer.closeDrawers();
        // Any item that is not a shop category is treated as the LINE entry: it is tracked, then
        // opened as a LINE link built from the shop id.
        if (item instanceof SideBarShopCategory) {
            new ShopCategoryLauncher(this, ((SideBarShopCategory) item).shopCategory.ShopCategory_Id).launch();
        } else {
            Analytics.trackEvent("ui_action", "btn_press", item.getSideBarTitle());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://line.me/R/ti/p/@" + AppConfig.getInstance().shopId)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main_screens, menu);
        return true;
    }

    /** Home: the side bar. Member screens open through login first, as the cart does; share: the share dialog. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Member zone, change password and referee each open through loginFirst, so login comes
        // first when needed.
        Class<?> screen = id == R.id.action_memberzone ? MemberzoneFragment.class : id == R.id.action_change_password
                ? ChangePasswordFragment.class : id == R.id.action_referee ? RefereeFragment.class : null;
        if (screen != null) {
            Navigator.loginFirst(screen, null).start(this);
            return true;
        }
        if (id == R.id.action_share) {
            new ShareDialogFragment().show(getSupportFragmentManager(), "share");
            return true;
        }
        // Other items go to the base class; the home button toggles the drawer.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
        return true;
    }
}
