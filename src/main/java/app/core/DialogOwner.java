package app.core;

/**
 * Marker for an object that shows dismiss-only dialogs (see DismissDialogListener).
 */
public interface DialogOwner {
}
