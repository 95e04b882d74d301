/*
 * Click handler that ShopInfoViewHolder.bind creates for the first shop button. It keeps that
 * holder and the bound sale page, so each rebind attaches a listener for the current page.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.torlanix.data.model.salepage.SalePage;

final class ShopActionClickListener implements View.OnClickListener {

    private SalePage page;
    private ShopInfoViewHolder host;

    ShopActionClickListener(ShopInfoViewHolder shopInfoViewHolder, SalePage salepage) {
        host = shopInfoViewHolder;
        page = salepage;
    }

    @Override
    public final void onClick(View view) {
        Context context = host.context2;
    }
}
