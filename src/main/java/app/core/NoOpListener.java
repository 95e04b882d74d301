package app.core;

/**
 * Listener whose start and stop do nothing, for callers that need a non-null listener.
 */
public final class NoOpListener implements Listener {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
