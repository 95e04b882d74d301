/*
 * Click handler tied to one info-module item model; it passes that model to the owning holder's
 * clickListener.
 */
package app.core;

import android.view.View;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;

final class ItemClickListener implements View.OnClickListener {

    private InfomoduleAdapter.InfomoduleHolder owner;

    private InfomoduleCommonDetailDataItemListModel model;

    ItemClickListener(InfomoduleAdapter.InfomoduleHolder owner, InfomoduleCommonDetailDataItemListModel model) {

        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // The holder's listener is read at click time, so a listener set after this object was
        // created still gets the click, and a null listener drops it.
        if (owner.clickListener != null) {
            owner.clickListener.onItemClick(model);
        }
    }
}
