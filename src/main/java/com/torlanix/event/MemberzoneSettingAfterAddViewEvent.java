package com.torlanix.event;

import android.widget.LinearLayout;

/** Posted after the member fields are added to the member layout. */
public class MemberzoneSettingAfterAddViewEvent {
    public final LinearLayout layout;

    public MemberzoneSettingAfterAddViewEvent(LinearLayout layout) {
        this.layout = layout;
    }
}
