package app.core;

/** Where a sale page was opened from (extra "com.torlanix.product.extra.categoryType"). */
public enum NavigationTarget {
    Shop, Mall
}
