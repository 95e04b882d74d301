/*
 * Dialog button handler that closes the dialog, puts the fragment's initial filter back on its
 * adapter and tells the adapter its data changed so the rows redraw.
 */
package app.core;

import android.content.DialogInterface;

final class ResetAdapterListener implements DialogInterface.OnClickListener {
    private RefereeFragment fragment;

    ResetAdapterListener(RefereeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        fragment.adapter.filter = fragment.initialFilter;
        fragment.adapter.notifyDataSetChanged();
    }
}
