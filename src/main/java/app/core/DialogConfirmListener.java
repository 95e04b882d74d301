/*
 * Handles a dialog button by dismissing the dialog and then asking the AccountHandler to show a
 * new LoginFragment, whichever button index was pressed.
 */
package app.core;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {

    private AccountHandler host;

    DialogConfirmListener(AccountHandler accountHandler) {
        host = accountHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        host.showFragment(LoginFragment.newInstance());
    }
}
