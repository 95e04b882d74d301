package app.core;

/** Ties an info-module web view to the page controller that owns its links. */
public class JsBridge {

    public static class Holder {
        public WebPageController handler;

        public Holder(WebPageController handler) {
            this.handler = handler;
        }
    }
}
