package app.core;

/** A list row that tells its adapter which row layout it uses. */
public interface ListItemType {
    int getViewType();
}
