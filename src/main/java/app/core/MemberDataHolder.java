package app.core;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/** Holds the screen that wants the member data and trace list (may be null). */
public final class MemberDataHolder {
    private static final MemberDataHolder INSTANCE = new MemberDataHolder();

    public interface Callback {
        void onVipMemberDataLoaded(VipMemberDataRoot data);

        void onTraceSalePagesLoaded(ArrayList<SalePageShort> salePages);

        void onAllDataLoaded();
    }

    public Callback callback;

    private MemberDataHolder() {
    }

    public static MemberDataHolder getInstance() {
        return INSTANCE;
    }
}
