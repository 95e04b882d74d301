/*
 * Callbacks that keep the action-bar cart badge and the visibility of menu items in step with the
 * screen.
 */
package app.core;

public interface MenuStateListener {

    void refreshCartBadge();

    void setMenuVisibility(boolean mainFragmentVisible, boolean zooming);
}
