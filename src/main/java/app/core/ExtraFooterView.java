package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Last cart footer: the item count and, when some items are sold out, the note that checkout moves
 * them to the favourites.
 */
public class ExtraFooterView extends LinearLayout {
    private final TextView textView;

    public ExtraFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        int pad = DisplayUtils.dpToPx(8.0F);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView);
    }

    public void setContent(CartSummaryView.CartSummary summary) {
        String text = "共 " + summary.items.size() + " 件商品";
        if (summary.soldoutCount > 0) {
            text += "\n售完商品 " + summary.soldoutCount + " 件，結帳時將移至收藏";
        }
        textView.setText(text);
    }
}
