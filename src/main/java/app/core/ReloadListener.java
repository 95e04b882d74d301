/*
 * Dialog button handler that calls RefereeFragment.reload on its fragment, whichever button was
 * clicked.
 */
package app.core;

import android.content.DialogInterface;

final class ReloadListener implements DialogInterface.OnClickListener {

    private RefereeFragment fragment;

    ReloadListener(RefereeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RefereeFragment.reload(fragment);
    }
}
