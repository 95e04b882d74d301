package app.core;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Holds the screen (callback, may be null) that wants the member data and trace list. */
public final class MemberDataHolder {
    private static final MemberDataHolder INSTANCE = new MemberDataHolder();

    public interface Callback {
        void onVipMemberDataLoaded(VipMemberDataRoot data);

        void onTraceSalePagesLoaded(ArrayList<SalePageShort> salePages);

        void onAllDataLoaded();
    }

    public Callback callback;

    public static MemberDataHolder getInstance() {
        return INSTANCE;
    }
}
