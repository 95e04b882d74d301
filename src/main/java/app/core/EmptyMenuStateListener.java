/*
 * A MenuStateListener that does nothing, for screens with no cart badge or menu items to update.
 */
package app.core;

public final class EmptyMenuStateListener implements MenuStateListener {

    @Override
    public final void refreshCartBadge() {
    }

    @Override
    public final void setMenuVisibility(boolean mainFragmentVisible, boolean zooming) {
    }
}
