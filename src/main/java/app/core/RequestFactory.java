package app.core;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.List;

/**
 * Builders of the member-zone, trace-merge and cart-quantity requests. Every extra is a String, as the
 * operations of ShopRequestService read them.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    private static Request request(int type, int shopId) {
        Request request = new Request(type);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        return request;
    }

    /** 7002: the member zone's fields (and the city areas) of a member. */
    public static Request createMemberItemRequest(int shopId, long memberId, int memberZoneId, String deviceId) {
        Request request = request(7002, shopId);
        request.put("com.torlanix.extra.memberId", String.valueOf(memberId));
        request.put("com.torlanix.extra.memberZoneId", String.valueOf(memberZoneId));
        request.put("com.torlanix.extra.deviceId", deviceId);
        return request;
    }

    /** 7000: the member's VIP card. */
    public static Request createVipInfoRequest(int shopId, boolean locationMember) {
        Request request = request(7000, shopId);
        request.put("com.torlanix.extra.locationMember", String.valueOf(locationMember));
        return request;
    }

    /** 605: merges the sale pages traced on this device into the member's trace list. */
    public static Request createTraceMergeRequest(int shopId, List<Integer> salePageIds) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : salePageIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        Request request = request(605, shopId);
        request.put("com.torlanix.extra.salePageIds", ids.toString());
        return request;
    }

    /** 903: sets the quantity of one cart line (sale page and SKU). */
    public static Request createCartQtyRequest(int shopId, int salePageId, long skuId, int qty) {
        Request request = request(903, shopId);
        request.put("com.torlanix.extra.productId", String.valueOf(salePageId));
        request.put("com.torlanix.extra.skuId", String.valueOf(skuId));
        request.put("com.torlanix.extra.qty", String.valueOf(qty));
        return request;
    }
}
