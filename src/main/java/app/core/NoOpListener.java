/*
 * ActionCallback whose showLoading and hideLoading both do nothing.
 */
package app.core;

public final class NoOpListener implements ActionCallback {
    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }
}
