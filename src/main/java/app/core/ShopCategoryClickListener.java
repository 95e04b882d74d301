/*
 * Handles a tap on the category row. It logs a UI analytics event and then opens the category
 * screen for the shop category id that the holder stored at its last SalePage bind.
 */
package app.core;

import android.content.Context;
import android.view.View;

final class ShopCategoryClickListener implements View.OnClickListener {

    private ShopInfoViewHolder host;

    ShopCategoryClickListener(ShopInfoViewHolder shopInfoViewHolder) {
        host = shopInfoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Context context = host.context2;
        Analytics.trackEvent("ui_action", "btn_press",
                "商品頁_分類樹");

        new ShopCategoryLauncher(host.context2, host.shopCategoryId).launch();
    }
}
