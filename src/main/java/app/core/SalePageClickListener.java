package app.core;

import android.view.View;

/** Tap on a sale-page grid row: opens the sale page of the row's item (the row's tag). */
final class SalePageClickListener implements View.OnClickListener {
    private final SalePageItemViewHolder holder;

    SalePageClickListener(SalePageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ListItem.SalePageItem item = (ListItem.SalePageItem) v.getTag();
        if (item != null && item.salePage != null) {
            Navigator.navigateToSalePage(holder.context, item.salePage.SalePageId, -1, NavigationTarget.Shop);
        }
    }
}
