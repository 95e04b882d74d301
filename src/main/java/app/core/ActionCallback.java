/*
 * Declares a pair of no-argument callbacks for showing and hiding a loading state.
 */
package app.core;

public interface ActionCallback {
    void showLoading();

    void hideLoading();
}
