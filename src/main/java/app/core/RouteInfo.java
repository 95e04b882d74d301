package app.core;

/** Where a section's "more" link goes (data only; Navigator.open starts it). */
public class RouteInfo {
    public Class<?> targetClass;
    public String action;
    public int enterAnim;
    public int exitAnim;
}
