/*
 * Click listener bound to one info-module element; on click it passes that element to the holder's
 * item listener.
 */
package app.core;

import android.view.View;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;

final class InfomoduleItemClickListener implements View.OnClickListener {

    private InfomoduleView.ItemHolder itemListener;
    private PhpInfomoduleItemElement element;

    InfomoduleItemClickListener(InfomoduleView.ItemHolder holder, PhpInfomoduleItemElement element) {
        this.itemListener = holder;
        this.element = element;
    }

    @Override
    public final void onClick(final View view) {
        // The listener is read at click time, so one set after binding is still used; a null
        // listener makes the click do nothing.
        if (itemListener.listener != null) {
            itemListener.listener.onItemClick(element);
        }
    }
}
