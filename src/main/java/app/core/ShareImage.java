/*
 * Exposes a shared item's picture URL, title and description by delegating to one ShareContent.
 * Each nested subclass only chooses which ShareContent family to build from the payload.
 */
package app.core;

/** The picture of a shared item (build() is its URL) with title and description. */
public class ShareImage {
    private final ShareContent content;

    ShareImage(ShareContent content) {
        this.content = content;
    }

    /**
     * Returns the image URL unchanged. It is always null for the Url, Php and Default variants,
     * whose content sets no image, and can be null for the others, so callers must handle null.
     */
    public String build() {
        return content.getImageUrl();
    }

    public String getTitle() {
        return content.getTitle();
    }

    public String getDescription() {
        return content.getDescription();
    }

    public static final class ShareImagePlain extends ShareImage {
        public ShareImagePlain(Object data) {
            super(new ShareContent.ShareContentPlain(data));
        }
    }

    public static final class ShareImageUrl extends ShareImage {
        public ShareImageUrl(Object data) {
            super(new ShareContent.ShareContentUrl(data));
        }
    }

    public static final class ShareImageModel extends ShareImage {
        public ShareImageModel(Object data) {
            super(new ShareContent.ShareContentModel(data));
        }
    }

    public static final class ShareImagePhp extends ShareImage {
        public ShareImagePhp(Object data) {
            super(new ShareContent.ShareContentPhp(data));
        }
    }

    public static final class ShareImageDefault extends ShareImage {
        public ShareImageDefault() {
            super(new ShareContent.ShareContentDefault());
        }
    }
}
