package app.core;

/** Whether the "no description" toast is still to be shown once the page becomes visible. */
public final class ToastState {
    public boolean shouldShow;
}
