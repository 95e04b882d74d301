package app.core;

import android.view.View;

/** The share button of the sale page opens its context menu (the four share items). */
final class MenuButtonClickListener implements View.OnClickListener {
    private final SalePageFragment fragment;

    MenuButtonClickListener(SalePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().openContextMenu(v);
    }
}
