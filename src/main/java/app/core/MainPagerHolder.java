/*
 * Holds the main pager's tab adapter and names the six main tabs.
 */
package app.core;

public final class MainPagerHolder {

    public enum MainTab {
        Home, SalePageList, HotSaleRanking, InfoModule, FacebookPage, Location
    }

    TabPagerAdapter pagerAdapter;
}
