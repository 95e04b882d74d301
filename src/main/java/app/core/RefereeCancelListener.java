/*
 * Dismisses the dialog it is attached to and does nothing else. The fragment argument is not
 * stored.
 */
package app.core;

import android.content.DialogInterface;

/** Cancel of the referee confirm dialog. */
final class RefereeCancelListener implements DialogInterface.OnClickListener {

    RefereeCancelListener(RefereeEmployeeFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
