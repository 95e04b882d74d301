package app.core;

/** Section title row; route (may be null) is opened by its "more" link. */
public class SectionItem extends RecyclerItemBase {
    public final String title;
    public final RouteInfo route;

    public SectionItem(String title, RouteInfo route) {
        this.title = title;
        this.route = route;
    }

    @Override
    public int getViewType() {
        return TYPE_SECTION;
    }
}
