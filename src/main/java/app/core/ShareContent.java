/*
 * Holds the four strings a share needs. Each nested subclass fills them in its constructor from
 * one payload, which it casts to its own expected type, so a wrong payload fails with
 * ClassCastException. ShareImage and ShareLineData wrap these objects and read them through the
 * getters. Only ShareContentPlain and ShareContentModel set imageUrl, so it can be null.
 */
package app.core;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;

/** What a shared item says (title, description, link, image URL or null); one family per ShareFactory payload. */
public abstract class ShareContent {
    protected String title;
    protected String description;
    protected String url;
    protected String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Puts the title and the link on two lines; ShareContentDefault overrides this to return its
     * full text.
     */
    public String getMessage() {
        return title + "\n" + url;
    }

    /**
     * Makes a scheme-relative URL absolute by prefixing "http:", so a value starting with // gains
     * the scheme; a value PriceFormatter.isEmpty rejects yields null.
     */
    static String picture(String schemeLessUrl) {
        return PriceFormatter.isEmpty(schemeLessUrl) ? null : "http:" + schemeLessUrl;
    }

    public static final class ShareContentPlain extends ShareContent {
        public ShareContentPlain(Object data) {
            SalePageData page = ((SalePage) data).data;
            title = page.Title;
            // The fixed prefix is followed by the formatted price.
            description = "特價$" + PriceFormatter.format(page.Price);
            url = ShareFactory.buildRefUrl(DisplayUtils.salePagePath, page.Id);
            // The first image's PicUrl gets ".png" appended before the scheme is added; a null or
            // empty image list leaves no picture.
            imageUrl = page.ImageList == null || page.ImageList.isEmpty() ? null : picture(page.ImageList.get(0).PicUrl + ".png");
        }
    }

    public static final class ShareContentUrl extends ShareContent {
        public ShareContentUrl(Object data) {
            ECouponDetail coupon = ((ECouponIncludeDetail) data).ECouponDetail_2;
            title = coupon.ShopName;
            description = coupon.EcouponWording;
            // Coupons set no image, so getImageUrl returns null for them.
            url = UrlFactory.Builder.buildUrl("ecoupon", coupon.Id);
        }
    }

    public static final class ShareContentModel extends ShareContent {
        public ShareContentModel(Object data) {
            ShareFactory.ModelShareFactory.ModelShareArgs args = (ShareFactory.ModelShareFactory.ModelShareArgs) data;
            title = InfoModuleHelper.getTitle(args.model);
            description = InfoModuleHelper.getShopTitle(args.model);
            url = ShareFactory.buildRefUrl(args.title, InfoModuleHelper.getId(args.model));
            imageUrl = picture(args.model.PicUrl);
        }
    }

    public static final class ShareContentPhp extends ShareContent {
        public ShareContentPhp(Object data) {
            ShareFactory.PhpItemShareFactory.PhpItemShareArgs args = (ShareFactory.PhpItemShareFactory.PhpItemShareArgs) data;
            title = args.item.title;
            description = args.item.shop.title;
            url = ShareFactory.buildRefUrl(args.title, args.item.id);
        }
    }

    public static final class ShareContentDefault extends ShareContent {
        public ShareContentDefault() {
            // description has to be built first because url is cut out of it.
            description = new ShareText.OfficialShopShareText().build();
            title = AppContext.getContext().getString(R.string.android_app_name);
            // url is the text after the last space. If there is no space, lastIndexOf gives -1 and
            // adding 1 gives 0, so the whole text becomes the url.
            url = description.substring(description.lastIndexOf(' ') + 1);
        }

        @Override
        public String getMessage() {
            return description;
        }
    }
}
