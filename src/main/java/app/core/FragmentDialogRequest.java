package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** A dialog fragment to show on an activity (see DisplayUtils.showFragmentDialog). */
public class FragmentDialogRequest {
    public Fragment fragment;
    public boolean addToBackStack;

    public FragmentDialogRequest(FragmentActivity activity) {
    }
}
