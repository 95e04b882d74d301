/*
 * Handles the rating dialog's "no thanks" button. It sets the dontShowAgain flag through the
 * shared preferences editor, commits it synchronously, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "No thanks": the rating dialog is never shown again. */
final class RatingNegativeListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    RatingNegativeListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontShowAgain", true).commit();
        dialog.dismiss();
    }
}
