package app.core;

/** Marker for an object that shows dismiss-only dialogs. */
public interface DialogOwner {
}
