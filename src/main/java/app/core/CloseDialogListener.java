/*
 * Dialog button handler that finishes the activity hosting the given RefereeFragment, whichever
 * button was clicked.
 */
package app.core;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

    private RefereeFragment fragment;

    CloseDialogListener(RefereeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
