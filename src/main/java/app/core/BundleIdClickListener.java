package app.core;

import android.content.DialogInterface;

/**
 * Passes the entry looked up by the fragment's bundle id back to the fragment.
 */
final class BundleIdClickListener implements DialogInterface.OnClickListener {

    private BundleFragment.DialogFragmentHolder holder;

    BundleIdClickListener(BundleFragment.DialogFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.fragment.showInfo(Analytics.lookup(this.holder.fragment.getArguments().getInt("bundle.id")));
    }
}
