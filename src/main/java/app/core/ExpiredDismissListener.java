/*
 * Click handler that finishes the given welcome activity, ignoring which button was pressed. It
 * does not dismiss the dialog itself.
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.WelcomePageActivity;

/** Button of the free-trial-expired dialog: leaves the app. */
public final class ExpiredDismissListener implements DialogInterface.OnClickListener {
    private final WelcomePageActivity activity;

    public ExpiredDismissListener(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
