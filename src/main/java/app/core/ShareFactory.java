/*
 * Abstract factory for share payloads. A caller stores one data object with setData, and each
 * subclass turns it into four share forms (content, link text, line-style text and image) by
 * choosing concrete ShareContent, ShareText, ShareLineData and ShareImage classes.
 * DefaultShareFactory ignores the data. The static buildRefUrl builds a referral URL from a title
 * and a sale page id, on a base domain that a reflectively read configuration map can override.
 */
package app.core;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.php.PhpInfomoduleItem;

import java.util.Map;

/**
 * 需要分享出去的 item 建立此 factory
 */
public abstract class ShareFactory {

    /**
     * Set this before any create call. Subclasses pass it on as a raw Object, so the type it must
     * have depends on the Share classes each subclass builds.
     */
    protected Object data;

    public final void setData(Object data) {
        this.data = data;
    }

    public abstract ShareContent createShareContent();

    /**
     * Despite the method names, createShareLink returns a ShareText and createShareText returns a
     * ShareLineData.
     */
    public abstract ShareText createShareLink();

    public abstract ShareLineData createShareText();

    public abstract ShareImage createShareImage();

    /**
     * The title is inserted as given, with no URL encoding. Example: with no override, title abc
     * and id 12 give the default base followed by /ref/807/abc/12.
     */
    public static String buildRefUrl(String title, int salePageId) {
        try {
            // 預設域名
            String baseUrl = "http://shop.example";

            if (((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                Object officialShopUrl = ((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).get("OfficialShopUrl");
                if (!(officialShopUrl == null ? "" : (String) officialShopUrl).equals("")) {
                    Object customizedDomain = ((Map) Class.forName("o.\u02c9").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    baseUrl = "http://" + (customizedDomain == null ? "" : (String) customizedDomain);
                }
            }

            // This is a format pattern: %s takes the title and %d takes the sale page id.
            String refUrl = baseUrl + "/ref/807" + "/%s/%d";

            return String.format(refUrl, title, salePageId);
        } catch (Throwable thrown) {
            // A failure in the reflection, whether class, field or cast, is rethrown unchanged but
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Plain variants of each form; the link text is the sale-page kind.
     */
    public static final class PlainShareFactory extends ShareFactory {

        @Override
        public final ShareContent createShareContent() {
            return new ShareContent.ShareContentPlain(data);
        }

        @Override
        public final ShareText createShareLink() {
            return new ShareText.SalePageShareText(data);
        }

        @Override
        public final ShareLineData createShareText() {
            return new ShareLineData.ShareTextPlain(data);
        }

        @Override
        public final ShareImage createShareImage() {
            return new ShareImage.ShareImagePlain(data);
        }
    }

    /**
     * URL variants; the link text is the e-coupon kind.
     */
    public static final class UrlShareFactory extends ShareFactory {

        @Override
        public final ShareContent createShareContent() {
            return new ShareContent.ShareContentUrl(data);
        }

        @Override
        public final ShareText createShareLink() {
            return new ShareText.ECouponShareText(data);
        }

        @Override
        public final ShareLineData createShareText() {
            return new ShareLineData.ShareTextUrl(data);
        }

        @Override
        public final ShareImage createShareImage() {
            return new ShareImage.ShareImageUrl(data);
        }
    }

    /**
     * Model variants; the link text is the common-detail kind.
     */
    public static final class ModelShareFactory extends ShareFactory {

        /**
         * Pairs an info-module detail model with a title. The fields are package-private, so other
         * classes in this package can read them.
         */
        public static final class ModelShareArgs {

            String title;
            InfomoduleCommonDetailDataModel model;

            public ModelShareArgs(InfomoduleCommonDetailDataModel model, String title) {
                this.model = model;
                this.title = title;
            }
        }

        @Override
        public final ShareContent createShareContent() {
            return new ShareContent.ShareContentModel(data);
        }

        @Override
        public final ShareText createShareLink() {
            return new ShareText.CommonDetailShareText(data);
        }

        @Override
        public final ShareLineData createShareText() {
            return new ShareLineData.ShareTextModel(data);
        }

        @Override
        public final ShareImage createShareImage() {
            return new ShareImage.ShareImageModel(data);
        }
    }

    /**
     * Every form is built without data, so setData has no effect here. The link text is the
     * official-shop kind.
     */
    public static final class DefaultShareFactory extends ShareFactory {

        @Override
        public final ShareContent createShareContent() {
            return new ShareContent.ShareContentDefault();
        }

        @Override
        public final ShareText createShareLink() {
            return new ShareText.OfficialShopShareText();
        }

        @Override
        public final ShareLineData createShareText() {
            return new ShareLineData.ShareTextDefault();
        }

        @Override
        public final ShareImage createShareImage() {
            return new ShareImage.ShareImageDefault();
        }
    }

    /**
     * Variants for PHP info-module items; the link text is the info-module kind.
     */
    public static final class PhpItemShareFactory extends ShareFactory {

        /**
         * Pairs a PHP info-module item with a title, in package-private fields.
         */
        public static final class PhpItemShareArgs {

            String title;
            PhpInfomoduleItem item;

            public PhpItemShareArgs(PhpInfomoduleItem item, String title) {
                this.item = item;
                this.title = title;
            }
        }

        @Override
        public final ShareContent createShareContent() {
            return new ShareContent.ShareContentPhp(data);
        }

        @Override
        public final ShareText createShareLink() {
            return new ShareText.InfoModuleShareText(data);
        }

        @Override
        public final ShareLineData createShareText() {
            return new ShareLineData.ShareTextPhp(data);
        }

        @Override
        public final ShareImage createShareImage() {
            return new ShareImage.ShareImagePhp(data);
        }

    }
}
