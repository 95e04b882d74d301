package app.core;

/**
 * A read-only summary of a shared item: a title, a type id and a count.
 */
public interface ShareSummary {

    String getTitle();

    int getTypeId();

    int getCount();
}
