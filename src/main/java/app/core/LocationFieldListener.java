/*
 * Member-item callback that sends a LocationState or LocationDistrict column value to the fragment
 * view's location listener, as the state or the district.
 */
package app.core;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

final class LocationFieldListener implements MemberzoneListener.MemberzoneItemListener {
    private MemberzoneFragment fragment;

    LocationFieldListener(MemberzoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMemberItem(VipMemberItemCommon item) {
        // Column names must match exactly; any other column, including a null name, is ignored.
        if ("LocationState".equals(item.getColumnName())) {
            fragment.memberZoneView.locationListener.setState(item.getValue());
        } else if ("LocationDistrict".equals(item.getColumnName())) {
            fragment.memberZoneView.locationListener.setDistrict(item.getValue());
        }
    }
}
