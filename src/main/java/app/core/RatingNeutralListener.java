package app.core;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Later": the launch count starts again, so the dialog comes back after another round of launches. */
final class RatingNeutralListener implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    RatingNeutralListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putLong("launchCount", 0L).commit();
        dialog.dismiss();
    }
}
