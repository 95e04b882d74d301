package app.core;

import android.content.Context;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.HashSet;

/** Holds the callback (may be null; load sets a StoreCallback) that gets the member data and trace list. */
public final class MemberDataHolder {
    private static final MemberDataHolder INSTANCE = new MemberDataHolder();

    public interface Callback {
        void onVipMemberDataLoaded(VipMemberDataRoot data);

        void onTraceSalePagesLoaded(ArrayList<SalePageShort> salePages);

        void onAllDataLoaded();
    }

    /** Keeps the member card id (7000) where MemberZoneView reads it, and the traced sale pages (802) as the device's favourite ids. */
    static final class StoreCallback implements Callback {
        private final Context context;

        StoreCallback(Context context) {
            this.context = context;
        }

        public void onVipMemberDataLoaded(VipMemberDataRoot data) {
            if (data.getDatum() != null) {
                new MemberZonePrefs(context).saveMemberId(data.getDatum().getVipShopMemberCard().getId());
            }
        }

        public void onTraceSalePagesLoaded(ArrayList<SalePageShort> salePages) {
            HashSet<String> ids = new HashSet<String>();
            for (SalePageShort salePage : salePages) {
                ids.add(String.valueOf(salePage.SalePageId));
            }
            new FavoriteStore(context).preferences.edit().putStringSet("ids", ids).commit();
        }

        public void onAllDataLoaded() {
        }
    }

    public Callback callback;

    public static MemberDataHolder getInstance() {
        return INSTANCE;
    }

    /** After login: VIP data (7000) and the merge of this device's traced ids (605), which then asks the trace list (802). */
    public void load(Context context) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (String id : new FavoriteStore(context).preferences.getStringSet("ids", new HashSet<String>())) {
            ids.add(Integer.valueOf(id));
        }
        callback = new StoreCallback(context.getApplicationContext());
        TraceMemberDataListener sender = new TraceMemberDataListener(context, new NoOpListener());
        sender.sendRequest(RequestFactory.createVipInfoRequest(AppConfig.getInstance().shopId, false));
        sender.sendRequest(RequestFactory.createTraceMergeRequest(AppConfig.getInstance().shopId, ids));
    }
}
