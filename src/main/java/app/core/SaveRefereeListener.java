/*
 * Dialog button handler that saves the fragment's referee result to the store preferences, then
 * finishes the activity and navigates.
 */
package app.core;

import android.content.DialogInterface;

final class SaveRefereeListener implements DialogInterface.OnClickListener {

    private RefereeFragment fragment;

    SaveRefereeListener(RefereeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The store name is always saved and the person name only when it is not null, and each
        // commit writes synchronously. Unlike the 9003 path in RefereeEmployeeFragment, the
        // activity finishes even when the name is null.
        fragment.storeInfo.preferences.edit().putString("newrefereeStore", fragment.refereeResult.getDatum().LocationName).commit();

        if (fragment.refereeResult.getDatum().Name != null) {
            fragment.storeInfo.preferences.edit().putString("newrefereeName", fragment.refereeResult.getDatum().Name).commit();
        }

        fragment.getActivity().finish();
        Navigator.navigate(fragment.getActivity());
    }
}
