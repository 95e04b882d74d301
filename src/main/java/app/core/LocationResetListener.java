/*
 * Dialog button handler that marks the RefereeFragment's location as reset, then rebuilds its
 * location list from the LocationList in the fragment's stored location result.
 */
package app.core;

import android.content.DialogInterface;

final class LocationResetListener implements DialogInterface.OnClickListener {

    private RefereeFragment fragment;

    LocationResetListener(RefereeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RefereeFragment.setLocationReset(fragment, true);

        RefereeFragment.updateLocationList(fragment,
                fragment.locationResult.getDatum().LocationList);
    }
}
