/*
 * Handles the rating dialog's "rate now" button. It commits the dontShowAgain flag, then starts
 * the store intent built by FacebookShareHelper from the given activity, then dismisses the
 * dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Rate now": never ask again and open the store page of this app. */
final class RatingPositiveListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final SharedPreferences.Editor editor;

    RatingPositiveListener(BaseActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is committed before the store activity starts, so the choice is already saved
        // even if startActivity throws.
        editor.putBoolean("dontShowAgain", true).commit();
        activity.startActivity(FacebookShareHelper.getMarketIntent(activity));
        dialog.dismiss();
    }
}
