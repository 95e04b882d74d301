package app.core;

import android.content.DialogInterface;

/** OK of the "password changed" dialog: leaves the change-password screen. */
final class PasswordChangedListener implements DialogInterface.OnClickListener {
    private final ChangePasswordFragment fragment;

    PasswordChangedListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Navigator.close(fragment);
    }
}
