package app.core;

/** Holds the login button tracker (nullable; set to one that logs through Analytics). */
public final class AnalyticsManager {

    public Tracker tracker = new Tracker();

    public static class Tracker {
        public void trackLoginButton() {
            Analytics.trackEvent("login_reg", "btn_press", "login_button");
        }
    }
}
