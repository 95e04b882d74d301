package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text content of a ContentViewHolder row (id content_view). */
public class ContentView extends TextView {

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
