/*
 * Passes a tap on the toolbar navigation button to the activity's onBackPressed, so it takes the
 * same path as the system back key.
 */
package app.core;

import android.view.View;

/** Toolbar navigation (back arrow) button. */
final class NavigationClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    NavigationClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
