package app.core;

import android.content.DialogInterface;

/** OK of the change-password error alert: only closes the alert. */
final class DismissAlertListener implements DialogInterface.OnClickListener {

    DismissAlertListener(ChangePasswordFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
