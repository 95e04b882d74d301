package app.core;

import android.content.DialogInterface;

/** Confirm of the referee insert error dialog: the user stays on the list and may pick again. */
final class RefereeErrorListener implements DialogInterface.OnClickListener {

    RefereeErrorListener(RefereeEmployeeFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
