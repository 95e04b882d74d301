/*
 * ImageButton with only the two-argument constructor that layout inflation uses, adding no
 * behaviour of its own.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Floating button of a ScrollRecyclerView. */
public class BottomButton extends ImageButton {

    public BottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
