package app.core;

/** Share URLs of the shop site, on the ref URL of ShareFactory.buildRefUrl. */
public final class UrlFactory {
    public static final class Builder {
        public static String buildUrl(String type, int id) {
            return ShareFactory.buildRefUrl(type, id);
        }

        public static String buildUrl(String type) {
            String url = buildUrl(type, 0);
            return url.substring(0, url.length() - 1);
        }
    }
}
