package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** "Sold n" label of the product page. */
public class SoldQtyView extends TextView {

    public SoldQtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagName(String text) {
        setText(text);
    }
}
