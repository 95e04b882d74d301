/*
 * Dialog button handler that finishes the activity hosting the given MemberzoneFragment, whichever
 * button was clicked.
 */
package app.core;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private MemberzoneFragment fragment;

    FinishDialogListener(MemberzoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
