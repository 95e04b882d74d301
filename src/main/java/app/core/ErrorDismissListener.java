/*
 * Click handler that finishes the given welcome activity, ignoring which button was pressed. It
 * does not dismiss the dialog itself.
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.WelcomePageActivity;

/** OK of the registration (700) error dialog: leaves the app. */
public final class ErrorDismissListener implements DialogInterface.OnClickListener {
    private final WelcomePageActivity activity;

    public ErrorDismissListener(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
