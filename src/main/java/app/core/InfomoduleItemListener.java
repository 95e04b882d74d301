/*
 * Callbacks for an info-module list inside InfomoduleFragment. Element clicks are ignored, and a
 * sale-page request opens the model's SalePageId from the fragment's activity.
 */
package app.core;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;

final class InfomoduleItemListener implements InfomoduleListView.InfomoduleCallbacks {

    private InfomoduleFragment fragment;

    InfomoduleItemListener(InfomoduleFragment infomoduleFragment) {
        this.fragment = infomoduleFragment;
    }

    @Override
    public final void onElementClick(PhpInfomoduleItemElement element) {
    }

    @Override
    public final void openSalePage(InfomoduleCommonDetailDataItemListModel model) {
        // The -1 and NavigationTarget.Shop are fixed values passed for every model.
        Navigator.navigateToSalePage(fragment.getActivity(), model.SalePageId, -1,
                NavigationTarget.Shop);
    }
}
