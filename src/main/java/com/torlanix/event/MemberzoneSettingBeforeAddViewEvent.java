package com.torlanix.event;

import android.widget.LinearLayout;

/** Posted before the member fields are added to the member layout. */
public class MemberzoneSettingBeforeAddViewEvent {
    public final LinearLayout layout;

    public MemberzoneSettingBeforeAddViewEvent(LinearLayout layout) {
        this.layout = layout;
    }
}
