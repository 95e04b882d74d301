package app.core;

/** Share URLs of the shop site, on the same ref URL as ShareFactory.buildRefUrl. */
public final class UrlFactory {
    private UrlFactory() {
    }

    public static final class Builder {
        private Builder() {
        }

        /** e.g. ("ecoupon", 12) -> "http://<shop>/ref/807/ecoupon/12". */
        public static String buildUrl(String type, int id) {
            return ShareFactory.buildRefUrl(type, id);
        }

        /** The same URL without the id, for the caller to append it: ".../ref/807/activity/". */
        public static String buildUrl(String type) {
            String url = buildUrl(type, 0);
            return url.substring(0, url.length() - 1);
        }
    }
}
