/*
 * When the cart confirm dialog's button is pressed, shows the fragment's progress bar and sends a
 * type 910 request carrying the fragment's current cart and its shop id.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;

/**
 * Attached to the cart confirm dialog button in ShoppingCartFragment
 */
final class CartConfirmClickListener implements DialogInterface.OnClickListener {

    private ShoppingCartFragment cartFragment;

    CartConfirmClickListener(ShoppingCartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Nothing in this listener hides the progress bar again.
        this.cartFragment.progressBar.setVisibility(View.VISIBLE);
        ShoppingCartV3 confirmingCart = this.cartFragment.cart;
        int shopId = ShoppingCartFragment.getShopId(this.cartFragment);
        Request confirmRequest = new Request(910);
        confirmRequest.put("com.torlanix.extra.shoppingCart", confirmingCart);
        // The shop id is stored as a String, the same form the shop operations in this package
        // read back with getString.
        confirmRequest.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        confirmRequest.setMemoryCacheEnabled(true);
        this.cartFragment.sendRequest(confirmRequest);
    }
}
