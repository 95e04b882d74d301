package app.core;

import android.content.DialogInterface;

/** Confirm of the employee-list error dialog: leaves the employee screen. */
final class RefereeOkListener implements DialogInterface.OnClickListener {
    private final RefereeEmployeeFragment fragment;

    RefereeOkListener(RefereeEmployeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Navigator.close(fragment);
    }
}
