/*
 * List row model holding a title, subtitle, count, checked flag and action; it reports view type 1
 * through ListItemType.
 */
package app.core;

public final class ListItem2 implements ListItemType {

    public String title;

    public String subtitle;

    public int count;

    public boolean checked;

    public Runnable action;

    private String label;

    private String key;

    public ListItem2(String title, String subtitle, int count, boolean checked, ListItemAction action, String key, String label) {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.checked = checked;
        // The constructor takes a ListItemAction but stores it in a Runnable field, so
        // ListItemAction has to be a Runnable subtype for this to compile.
        this.action = action;
        this.key = key;
        this.label = label;
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
