/*
 * Produces the text for a LINE share by delegating to a ShareContent built from the payload; each
 * nested subclass only chooses the content family. build() returns getMessage(), so most variants
 * send the title and the link on two lines, while the default variant sends the whole official
 * shop text.
 */
package app.core;

/** The text sent to LINE for a shared item. */
public class ShareLineData {
    private final ShareContent content;

    ShareLineData(ShareContent content) {
        this.content = content;
    }

    public String build() {
        return content.getMessage();
    }

    public static final class ShareTextPlain extends ShareLineData {
        public ShareTextPlain(Object data) {
            super(new ShareContent.ShareContentPlain(data));
        }
    }

    public static final class ShareTextUrl extends ShareLineData {
        public ShareTextUrl(Object data) {
            super(new ShareContent.ShareContentUrl(data));
        }
    }

    public static final class ShareTextModel extends ShareLineData {
        public ShareTextModel(Object data) {
            super(new ShareContent.ShareContentModel(data));
        }
    }

    public static final class ShareTextPhp extends ShareLineData {
        public ShareTextPhp(Object data) {
            super(new ShareContent.ShareContentPhp(data));
        }
    }

    public static final class ShareTextDefault extends ShareLineData {
        public ShareTextDefault() {
            super(new ShareContent.ShareContentDefault());
        }
    }
}
