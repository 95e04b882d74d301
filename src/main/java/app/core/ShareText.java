/*
 * Builds the message text used when sharing different kinds of content: sale pages, e-coupons,
 * activities, coupons, info-module details and the official shop. Every subclass except
 * OfficialShopShareText receives its model in the constructor. Several take it as Object and cast
 * it, so passing the wrong type throws ClassCastException at construction. Most build methods fill
 * a String.format template with a name, a price or title, and a link from ShareFactory or
 * UrlFactory. OfficialShopShareText takes its link from a settings map and falls back to a fixed
 * address.
 */
package app.core;

import com.torlanix.data.model.activity.ActivityDetailtData;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;

import java.util.Map;

public abstract class ShareText {
    public abstract String build();

    public static final class SalePageShareText extends ShareText {
        private SalePage salePage;

        public SalePageShareText(Object item) {
            this.salePage = (SalePage) item;
        }

        @Override
        public final String build() {
            AppContext.getContext();
            // Each %%20 becomes a literal %20 in the output, so the title, the price and the link
            // are separated by encoded spaces. The price prints with no decimals, so 199.5 prints
            // as 200.
            return String.format("%1$s%%20%%20\u7279\u50f9$%2$.0f%%20%%20%3$s",
                    this.salePage.data.Title,
                    Double.valueOf(this.salePage.data.Price),
                    ShareFactory.buildRefUrl(DisplayUtils.salePagePath, this.salePage.data.Id));
        }
    }

    public static final class ECouponShareText extends ShareText {
        private ECouponIncludeDetail eCoupon;

        public ECouponShareText(Object item) {
            this.eCoupon = (ECouponIncludeDetail) item;
        }

        @Override
        public final String build() {
            AppContext.getContext();
            // Fills in the shop name, then the discount price rounded to a whole number, then an
            // ecoupon link built by UrlFactory from the coupon id.
            return String.format("\u5feb\u4e0b\u8f09%1$s\u7684APP\u9818\u53d6\u6298\u50f9\u5238%2$.0f\u5143\uff0c\u9818\u5b8c\u5c31\u6c92\u56c9\uff0c\u4e0b\u8f09\u9023\u7d50\u25b6\u25b6 %3$s",
                    this.eCoupon.ECouponDetail_2.ShopName,
                    Double.valueOf(this.eCoupon.ECouponDetail_2.DiscountPrice),
                    UrlFactory.Builder.buildUrl("ecoupon", this.eCoupon.ECouponDetail_2.Id));
        }
    }

    public static final class ActivityShareText extends ShareText {
        private ActivityDetailtData activity;

        public ActivityShareText(ActivityDetailtData item) {
            this.activity = item;
        }

        @Override
        public final String build() {
            // No template is used here. The name is joined directly to the activity URL with the
            // id appended, then the official=true query, with no separator between name and URL.
            String url = UrlFactory.Builder.buildUrl("activity") + this.activity.getActivityId();
            return this.activity.getActivityName() + url + "?official=true";
        }
    }

    public static final class CouponShareText extends ShareText {
        private PhpCouponItem coupon;

        public CouponShareText(PhpCouponItem item) {
            this.coupon = item;
        }

        @Override
        public final String build() {
            AppContext.getContext();
            // Fills in the shop title, the coupon name and a referral link on the coupon path for
            // the coupon's content id; all three are strings, so no rounding applies.
            return String.format("\u5feb\u4f86\u9818\u53d6\uff01\u6211\u5728\u3010%1$sAPP\u3011\u767c\u73fe\u4e86\u9019\u500b\u512a\u60e0\u5238\u25ba\u25ba%2$s %3$s",
                    this.coupon.shop.title,
                    this.coupon.coupon.name,
                    ShareFactory.buildRefUrl(DisplayUtils.couponPath, this.coupon.content.id));
        }
    }

    public static final class CommonDetailShareText extends ShareText {
        private InfomoduleCommonDetailDataModel commonDetail;
        private String channel;
        private InfoModuleHelper shareHelper;

        public CommonDetailShareText(Object item) {
            // The item must be a ModelShareArgs. Its title serves as the channel path of the
            // referral link, not as text in the message.
            ShareFactory.ModelShareFactory.ModelShareArgs args = (ShareFactory.ModelShareFactory.ModelShareArgs) item;
            this.commonDetail = args.model;
            this.channel = args.title;
            this.shareHelper = new InfoModuleHelper();
        }

        @Override
        public final String build() {
            AppContext.getContext();
            // The shop title, the title and the id all come from static InfoModuleHelper lookups
            // on the detail model.
            return String.format("\u6211\u5728 %1$s APP\u770b\u5230\u9019\u500b\uff01\u4f60\u5feb\u4f86\u770b\u770b\u25ba\u25ba%2$s %3$s",
                    InfoModuleHelper.getShopTitle(this.commonDetail),
                    InfoModuleHelper.getTitle(this.commonDetail),
                    ShareFactory.buildRefUrl(this.channel, InfoModuleHelper.getId(this.commonDetail)));
        }
    }

    public static final class InfoModuleShareText extends ShareText {
        private PhpInfomoduleItem infoModule;
        private String channel;

        public InfoModuleShareText(Object item) {
            // The item must be a PhpItemShareArgs, and its title is used as the channel path for
            // the link.
            ShareFactory.PhpItemShareFactory.PhpItemShareArgs args = (ShareFactory.PhpItemShareFactory.PhpItemShareArgs) item;
            this.infoModule = args.item;
            this.channel = args.title;
        }

        @Override
        public final String build() {
            AppContext.getContext();
            return String.format("\u6211\u5728 %1$s APP\u770b\u5230\u9019\u500b\uff01\u4f60\u5feb\u4f86\u770b\u770b\u25ba\u25ba%2$s %3$s",
                    this.infoModule.shop.title,
                    this.infoModule.title,
                    ShareFactory.buildRefUrl(this.channel, this.infoModule.id));
        }
    }

    public static final class OfficialShopShareText extends ShareText {
        @Override
        public final String build() {
            try {
                // The settings map is read from a static field looked up by reflection.
                if (((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                    Object officialShopUrl = ((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    if (!(officialShopUrl == null ? "" : (String) officialShopUrl).equals("")) {
                        AppContext.getContext();
                        Object[] args = new Object[2];
                        AppContext.getContext();
                        args[0] = "Demo Shop";
                        StringBuilder builder = new StringBuilder("http://");
                        Object shopUrl = ((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).get("OfficialShopUrl");
                        args[1] = builder.append(shopUrl == null ? "" : (String) shopUrl).append(AppConfig.getPathSuffix()).toString();
                        return String.format("\u5c31\u662f\u9019\u500b ! \u4e0b\u8f09\"%1$s\" , \u8b93\u60a8\u8f15\u9b06\u901b,\u65b9\u4fbf\u8cb7\u25ba\u25ba %2$s",
                                args);
                    }
                }
                AppContext.getContext();
                Object[] args = new Object[2];
                AppContext.getContext();
                args[0] = "Demo Shop";
                // The fallback link is built the same way from a fixed host.
                args[1] = "http://shop.example" + AppConfig.getPathSuffix();
                return String.format("\u5c31\u662f\u9019\u500b ! \u4e0b\u8f09\"%1$s\" , \u8b93\u60a8\u8f15\u9b06\u901b,\u65b9\u4fbf\u8cb7\u25ba\u25ba %2$s",
                        args);
            } catch (Throwable throwable) {
                // Reflection failures such as a missing class or field reach callers of build
                // unchanged, even though build declares no checked exceptions.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
