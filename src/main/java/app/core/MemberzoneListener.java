package app.core;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/** Callbacks of the member-zone field builder. */
public interface MemberzoneListener {

    interface MemberzoneItemListener {
        void onMemberItem(VipMemberItemCommon item);
    }
}
