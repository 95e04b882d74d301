/*
 * Contract of five no-argument view operations: show, hide, reset, refresh and release.
 */
package app.core;

public interface ViewActions {

    void show();

    void hide();

    void reset();

    void refresh();

    void release();
}
