package app.core;

import android.os.Bundle;
import android.view.MenuItem;

/** "Send message" action: opens the shop's page, where the shop can be contacted, in the web page screen. */
final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final MenuItemBinder binder;

    MenuItemClickListener(MenuItemBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Analytics.trackEvent("ui_action", "btn_press", "聯絡商店");
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", String.format(AppConfig.getShopUrlFormat(), AppConfig.getInstance().shopId, 3));
        Navigator.to(WebPageFragment.class, bundle).start(binder.context);
        return true;
    }
}
