package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.salepage.SalePage;

final class ShopPageClickListener implements View.OnClickListener {

    private SalePage page;
    private ShopInfoViewHolder host;

    ShopPageClickListener(ShopInfoViewHolder shopInfoViewHolder, SalePage salepage) {
        host = shopInfoViewHolder;
        page = salepage;
    }

    @Override
    public final void onClick(View view) {
        Context context = host.context2;
        // The shop URL format is filled with the shop id and the constant 3. The result opens in
        // WebPageFragment through the "com.torlanix.extra.url" extra.
        String shopUrl = String.format(AppConfig.getShopUrlFormat(), page.data.ShopId, 3);
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", shopUrl);
        Navigator.to(WebPageFragment.class, bundle).start(context);
    }
}
