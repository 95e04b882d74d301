package app.core;

/** The event label of a home banner ad: "AD_" + its id ("AD_unknown" without one). */
public final class TrackingIds {

    private TrackingIds() {
    }

    public static String getTrackingId(String adId) {
        return "AD_" + (adId == null || adId.isEmpty() ? "unknown" : adId);
    }
}
