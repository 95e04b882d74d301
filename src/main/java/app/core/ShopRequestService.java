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

/**
 * The app's request service (declared in the manifest, used by RequestExecutor): maps each
 * request type to the Operation that calls the shop API and parses the answer into the keys its
 * handler reads. The operations no screen of the first commit reads have types of their own.
 */
public class ShopRequestService extends RequestService {

    public static final int TYPE_SALE_PAGE_LIST = 101;
    public static final int TYPE_SHOP_INTRODUCTION = 102;
    public static final int TYPE_SHOP_STATUS = 103;
    public static final int TYPE_INFO_MODULE_RECOMMEND = 208;
    public static final int TYPE_ACTIVITY_DETAIL = 300;
    public static final int TYPE_LOCATION_LIST = 400;
    public static final int TYPE_LOCATION_DETAIL = 401;
    public static final int TYPE_FACEBOOK_TOKEN = 600;
    public static final int TYPE_FACEBOOK_LOGIN = 601;

    private static final String SHOP_ID = "com.torlanix.extra.shopId";
    private static final String PRODUCT_ID = "com.torlanix.extra.productId";
    private static final String RETURN_CODE = "com.torlanix.extra.returnCode";
    private static final String CART = "com.torlanix.extra.shoppingCart";
    private static final String APP_VERSION = "com.torlanix.extra.appVersionName";

    /** A custom error whose Bundle the handler's onRequestCustomError reads (910). */
    public static final class ErrorResult extends OperationException {
        final Bundle result;

        ErrorResult(String message, Bundle result) {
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
                return ApiOperation.getList("/layout", "com.torlanix.extra.layoutTemplateData",
                        new TypeToken<ArrayList<LayoutTemplateData>>() { }.getType(),
                        "page", "com.torlanix.extra.pageName");
            case 205:
                return ApiOperation.getList("/layout/home", "com.torlanix.extra.allHomeLayoutList",
                        new TypeToken<ArrayList<LayoutTemplateCodeAndData>>() { }.getType(), "shopId", SHOP_ID);
            case 206:
                return ApiOperation.postJsonList("/infomodule/official", "com.torlanix.extra.infoModuleOfficial",
                        new TypeToken<ArrayList<InfoModuleOfficial>>() { }.getType(),
                        "com.torlanix.extra.infoModuleValues");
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
                return ApiOperation.get("/salepage", "com.torlanix.extra.salePage", SalePage.class, "id", PRODUCT_ID);
            case 502:
                return ApiOperation.get("/salepage/moreinfo", "com.torlanix.extra.salePageMoreInfo",
                        SalePageMoreInfo.class, "id", PRODUCT_ID);
            case 503:
                return ApiOperation.get("/salepage/price", "com.torlanix.extra.salePagePrice",
                        SalePagePrice.class, "id", PRODUCT_ID);
            case 509:
                return ApiOperation.get("/salepage/hotlist", "com.torlanix.extra.salePageHotList",
                        SalePageHotList.class, "id", PRODUCT_ID, "categoryId", "com.torlanix.extra.categoryId");
            case TYPE_FACEBOOK_TOKEN:
                return new FacebookTokenOperation();
            case TYPE_FACEBOOK_LOGIN:
                return new FbLoginRequest();
            case 605:
                return ApiOperation.post("/trace/merge", RETURN_CODE, ReturnCode.class,
                        "shopId", SHOP_ID, "salePageIds", "com.torlanix.extra.salePageIds");
            case 638:
                return ApiOperation.post("/member/password", "com.torlanix.extra.newloginbase.changePassword",
                        LoginReturnCode.class, "oldPassword", "oldPassword", "newPassword", "newPassword",
                        "shopId", "shopId");
            case 700:
                return ApiOperation.post("/device/register", RETURN_CODE, ReturnCode.class,
                        "udid", "com.torlanix.extra.udid", "shopId", SHOP_ID, "token", "com.torlanix.extra.token");
            case 704:
                return new GcmTokenOperation();
            case 709:
                return ApiOperation.get("/app/status", "com.torlanix.extra.app.notification", AppNotificationData.class);
            case 710:
                return ApiOperation.get("/app/cdn", "com.torlanix.extra.app.get.cdn.domain", CDNDomainData.class);
            case 800:
                return new SalePageItemOperation("/trace/add", "com.torlanix.extra.traceSalePageAdd",
                        "com.torlanix.extra.traceSalePageItem");
            case 802:
                return ApiOperation.get("/trace/list", "com.torlanix.extra.traceSalePageList",
                        TraceSalePageList.class, "shopId", SHOP_ID);
            case 901:
                return new CartCountOperation();
            case 903:
                return ApiOperation.post("/cart/qty", RETURN_CODE, ReturnCode.class, "shopId", SHOP_ID,
                        "salePageId", PRODUCT_ID, "skuId", "com.torlanix.extra.skuId", "qty", "com.torlanix.extra.qty");
            case 904:
                return ApiOperation.get("/cart", CART, ShoppingCartV3.class, "shopId", SHOP_ID, "appVer", APP_VERSION);
            case 906:
                return new SalePageItemOperation("/cart/remove", "com.torlanix.extra.shoppingCartDel",
                        "com.torlanix.extra.shoppingCartSalePageItem");
            case 907:
                return ApiOperation.postJson("/cart/checkout", RETURN_CODE, ReturnCode.class, CART, "shopId", SHOP_ID);
            case 909:
            case 911:
                return ApiOperation.postJson("/cart/update", CART, ShoppingCartV3.class, CART, "appVer", APP_VERSION);
            case 910:
                return new MoveToFavOperation();
            case 5000:
                return ApiOperation.get("/ranking", "com.torlanix.extra.hot.salepage.ranking", SaleRanking.class,
                        "shopId", SHOP_ID, "period", "com.torlanix.extra.period", "count", "com.torlanix.extra.count");
            case 7000:
                return ApiOperation.get("/member/vipinfo", "com.torlanix.extra.memberzone.vipinfo",
                        VipMemberDataRoot.class, "shopId", SHOP_ID, "locationMember", "com.torlanix.extra.locationMember");
            case 7002:
                return ApiOperation.get("/member/items", "com.torlanix.extra.memberzone.memberitem",
                        VipMemberItemData.class, "shopId", SHOP_ID, "memberId", "com.torlanix.extra.memberId",
                        "memberZoneId", "com.torlanix.extra.memberZoneId", "deviceId", "com.torlanix.extra.deviceId");
            case 9002:
                return ApiOperation.get("/referee/employees", "com.torlanix.extra.employee.referee.list",
                        RefereeEmployeeList.class, "shopId", SHOP_ID, "locationId", "com.torlanix.extra.locationId");
            case 9003:
                return ApiOperation.post("/referee/insert", "com.torlanix.extra.referee.insert", RefereeInsert.class,
                        "shopId", SHOP_ID, "locationId", "com.torlanix.extra.locationId",
                        "employeeId", "com.torlanix.extra.employeeId");
            case 9000000:
                return ApiOperation.get("/app/freetrial", "com.torlanix.extra.freetrial.is.expired",
                        FreeTrialExpired.class);
            default:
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
