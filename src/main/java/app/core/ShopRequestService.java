/*
 * Maps each integer request type to the Operation that serves it, and turns an ErrorResult failure
 * into the Bundle the requester receives. Most types use ApiOperation factories. These take an API
 * path, the result Bundle key and the model type, followed by strings listed in pairs such as "id"
 * and PRODUCT_ID. Other types get dedicated Operation classes. The X-prefixed keys must match what
 * requesters put in and read back.
 */
package app.core;

import android.os.Bundle;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.freetrial.FreeTrialExpired;
import com.torlanix.data.model.infomodule.InfoModuleOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.CDNDomainData;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageMoreInfo;
import com.torlanix.data.model.salepage.SalePagePrice;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;
import com.torlanix.data.model.trace.TraceSalePageList;

import java.util.ArrayList;

/** The app's request service: the Operation of each request type (RequestExecutor runs it). */
public class ShopRequestService extends RequestService {

    /**
     * SalePageListFragment builds its request with this constant; types without a named constant
     * appear only as literals in the switch.
     */
    public static final int TYPE_SALE_PAGE_LIST = 101;
    public static final int TYPE_SHOP_INTRODUCTION = 102;
    public static final int TYPE_SHOP_STATUS = 103;
    public static final int TYPE_INFO_MODULE_RECOMMEND = 208;
    public static final int TYPE_ACTIVITY_DETAIL = 300;
    public static final int TYPE_LOCATION_LIST = 400;
    public static final int TYPE_LOCATION_DETAIL = 401;
    public static final int TYPE_FACEBOOK_TOKEN = 600;
    public static final int TYPE_FACEBOOK_LOGIN = 601;

    /**
     * Prefix of most extra and result keys; X + "categoryId" is the same string
     * SalePageListFragment puts in its request.
     */
    private static final String X = "com.torlanix.extra.";
    private static final String SHOP_ID = X + "shopId";
    private static final String PRODUCT_ID = X + "productId";
    private static final String RETURN_CODE = X + "returnCode";
    private static final String CART = X + "shoppingCart";

    /** A custom error whose Bundle onRequestCustomError reads (910). */
    public static final class ErrorResult extends OperationException {
        /**
         * The Bundle given to the requester in place of the default error data.
         */
        final Bundle result;

        ErrorResult(String message, Bundle result) {
            // The message is wrapped in a ResponseException, which becomes the cause.
            super(new ResponseException(message));
            this.result = result;
        }
    }

    @Override
    public Operation getOperationForType(int requestType) {
        switch (requestType) {
            case 100:
                return new ShopCategoryListOperation();
            case TYPE_SALE_PAGE_LIST:
                return new SalePageListOperation();
            case TYPE_SHOP_INTRODUCTION:
                return new ShopIntroductionOperation();
            case TYPE_SHOP_STATUS:
                return new ShopStatusOperation();
            case 201:
                // The anonymous TypeToken subclass keeps the element type
                // ArrayList<LayoutTemplateData> available at runtime for Gson, which a class
                // literal cannot express.
                return ApiOperation.getList("/layout", X + "layoutTemplateData",
                        new TypeToken<ArrayList<LayoutTemplateData>>() { }.getType(),
                        "page", X + "pageName");
            case 205:
                return ApiOperation.getList("/layout/home", X + "allHomeLayoutList",
                        new TypeToken<ArrayList<LayoutTemplateCodeAndData>>() { }.getType(), "shopId", SHOP_ID);
            case 206:
                return ApiOperation.postJsonList("/infomodule/official", X + "infoModuleOfficial",
                        new TypeToken<ArrayList<InfoModuleOfficial>>() { }.getType(),
                        X + "infoModuleValues");
            case 207:
                return new RecommendSalePageOperation();
            case TYPE_INFO_MODULE_RECOMMEND:
                return new InfoModuleRecommendOperation();
            case TYPE_ACTIVITY_DETAIL:
                return new ActivityDetailOperation();
            case TYPE_LOCATION_LIST:
                return new LocationListOperation();
            case TYPE_LOCATION_DETAIL:
                return new LocationDetailOperation();
            case 500:
                return ApiOperation.get("/salepage", X + "salePage", SalePage.class, "id", PRODUCT_ID);
            case 502:
                return ApiOperation.get("/salepage/moreinfo", X + "salePageMoreInfo",
                        SalePageMoreInfo.class, "id", PRODUCT_ID);
            case 503:
                return ApiOperation.get("/salepage/price", X + "salePagePrice",
                        SalePagePrice.class, "id", PRODUCT_ID);
            case 509:
                return ApiOperation.get("/salepage/hotlist", X + "salePageHotList",
                        SalePageHotList.class, "id", PRODUCT_ID, "categoryId", X + "categoryId");
            case TYPE_FACEBOOK_TOKEN:
                return new FacebookTokenOperation();
            case TYPE_FACEBOOK_LOGIN:
                return new FbLoginRequest();
            case 605:
                return ApiOperation.post("/trace/merge", RETURN_CODE, ReturnCode.class,
                        "shopId", SHOP_ID, "salePageIds", X + "salePageIds");
            case 638:
                // Unlike most cases, these keys have no X prefix, so the request must use exactly
                // these plain strings.
                return ApiOperation.post("/member/password", X + "newloginbase.changePassword",
                        LoginReturnCode.class, "oldPassword", "oldPassword", "newPassword", "newPassword",
                        "shopId", "shopId");
            case 700:
                return ApiOperation.post("/device/register", RETURN_CODE, ReturnCode.class,
                        "udid", X + "udid", "shopId", SHOP_ID, "token", X + "token");
            case 704:
                return new GcmTokenOperation();
            case 709:
                return ApiOperation.get("/app/status", X + "app.notification", AppNotificationData.class);
            case 710:
                return ApiOperation.get("/app/cdn", X + "app.get.cdn.domain", CDNDomainData.class);
            case 800:
                return new SalePageItemOperation("/trace/add", X + "traceSalePageAdd",
                        X + "traceSalePageItem");
            case 802:
                return ApiOperation.get("/trace/list", X + "traceSalePageList",
                        TraceSalePageList.class, "shopId", SHOP_ID);
            case 901:
                return new CartCountOperation();
            case 903:
                return ApiOperation.post("/cart/qty", RETURN_CODE, ReturnCode.class, "shopId", SHOP_ID,
                        "salePageId", PRODUCT_ID, "skuId", X + "skuId", "qty", X + "qty");
            case 904:
                return ApiOperation.get("/cart", CART, ShoppingCartV3.class, "shopId", SHOP_ID, "appVer", X + "appVersionName");
            case 906:
                return new SalePageItemOperation("/cart/remove", X + "shoppingCartDel",
                        X + "shoppingCartSalePageItem");
            case 907:
                return ApiOperation.postJson("/cart/checkout", RETURN_CODE, ReturnCode.class, CART, "shopId", SHOP_ID);
            case 909:
            case 911:
                // Types 909 and 911 share one operation, and its result is stored under CART, the
                // same key type 904 uses, so a reader finds the cart under one key either way.
                return ApiOperation.postJson("/cart/update", CART, ShoppingCartV3.class, CART, "appVer", X + "appVersionName");
            case 910:
                return new MoveToFavOperation();
            case 5000:
                return ApiOperation.get("/ranking", X + "hot.salepage.ranking", SaleRanking.class,
                        "shopId", SHOP_ID, "period", X + "period", "count", X + "count");
            case 7000:
                return ApiOperation.get("/member/vipinfo", X + "memberzone.vipinfo",
                        VipMemberDataRoot.class, "shopId", SHOP_ID, "locationMember", X + "locationMember");
            case 7002:
                return ApiOperation.get("/member/items", X + "memberzone.memberitem",
                        VipMemberItemData.class, "shopId", SHOP_ID, "memberId", X + "memberId",
                        "memberZoneId", X + "memberZoneId", "deviceId", X + "deviceId");
            case 9002:
                return ApiOperation.get("/referee/employees", X + "employee.referee.list",
                        RefereeEmployeeList.class, "shopId", SHOP_ID, "locationId", X + "locationId");
            case 9003:
                return ApiOperation.post("/referee/insert", X + "referee.insert", RefereeInsert.class,
                        "shopId", SHOP_ID, "locationId", X + "locationId",
                        "employeeId", X + "employeeId");
            case 9000000:
                return ApiOperation.get("/app/freetrial", X + "freetrial.is.expired",
                        FreeTrialExpired.class);
            default:
                // Any type without a case, such as 104, fails here, so a new request type needs
                // its own case.
                throw new IllegalArgumentException("Unknown request type " + requestType);
        }
    }

    @Override
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        if (exception instanceof ErrorResult) {
            return ((ErrorResult) exception).result;
        }
        return super.onCustomRequestException(request, exception);
    }
}
