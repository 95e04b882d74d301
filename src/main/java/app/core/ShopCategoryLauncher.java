package app.core;

import android.content.Context;

/** Opens the sale-page list tab of the main screen filtered to one shop category. */
public class ShopCategoryLauncher {
    private final Context context;
    private final int shopCategoryId;

    public ShopCategoryLauncher(Context context, int shopCategoryId) {
        this.context = context;
        this.shopCategoryId = shopCategoryId;
    }

    public void launch() {
        ActivityLauncher launcher = Navigator.mainTab(MainPagerHolder.MainTab.SalePageList);
        launcher.extras.putInt(Navigator.EXTRA_SHOP_CATEGORY_ID, shopCategoryId);
        launcher.start(context);
    }
}
