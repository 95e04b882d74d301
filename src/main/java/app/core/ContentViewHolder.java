/*
 * Holds a list row and looks up its ContentView child by id once, when the holder is created.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ContentViewHolder extends RecyclerView.ViewHolder {
    ContentView content;

    public ContentViewHolder(final View itemView) {
        super(itemView);
        // findViewById returns null when the row has no view with this id, which leaves content
        // null.
        this.content = (ContentView) itemView.findViewById(R.id.content_view);
    }
}
