package app.core;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;

/** Tap on a hot-list cell of the sale page: opens that sale page (the cell's tag is its SalePageShort). */
final class ItemClickListener2 implements View.OnClickListener {
    private final SalePageFragment fragment;

    ItemClickListener2(SalePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SalePageShort salePage = (SalePageShort) v.getTag();
        Navigator.navigateToSalePage(fragment.getActivity(), salePage.SalePageId, -1, NavigationTarget.Shop);
    }
}
