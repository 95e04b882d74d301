/*
 * Shows a login prompt whose OK and cancel listeners get this handler as their DialogOwner, and
 * swaps a given fragment over the activity's whole content area.
 */
package app.core;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Login coordinator of an activity: the "please log in" dialog and showing the login screen. */
public class AccountHandler implements DialogOwner {
    private final FragmentActivity activity;

    public AccountHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    public void askLogin(String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogConfirmListener(this))
                .setNegativeButton(R.string.label_cancel, new DismissDialogListener(this)).show();
    }

    public void showFragment(Fragment fragment) {
        // The back stack entry lets Back restore the previous content, and commitAllowingStateLoss
        // still commits after the activity has saved its state, though that change may then be
        // lost on restore.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
