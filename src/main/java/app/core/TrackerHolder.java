package app.core;

/** Holds the login flow tracker (nullable; set to one that logs through Analytics). */
public final class TrackerHolder {

    public Tracker tracker = new Tracker();

    public static class Tracker {
        public void trackLoginStart() {
            Analytics.trackEvent("login_reg", "login", "start");
        }

        public void trackLoginEnd() {
            Analytics.trackEvent("login_reg", "login", "end");
        }

        public void sendEvent(String category, String action, String label) {
            Analytics.trackEvent(category, action, label);
        }
    }
}
