package app.core;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/**
 * Callbacks of the member-zone field builder.
 */
public interface MemberzoneListener {

    /** Told about each member field value as the fields are built. */
    interface MemberzoneItemListener {
        void onMemberItem(VipMemberItemCommon item);
    }
}
