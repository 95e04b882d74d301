/*
 * Dialog button listener that ends the login flow on the given fragment, then dismisses the dialog
 * that was clicked.
 */
package app.core;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private LoginFragment LoginFragment;

    DismissClickListener(LoginFragment fragment)
    {
        LoginFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        LoginFragment.dismissLogin();
        dialog.dismiss();
    }
}
