/*
 * Dialog button listener whose click only dismisses the dialog that delivered it, whichever button
 * was pressed.
 */
package app.core;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private DialogOwner owner;

    DismissDialogListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
