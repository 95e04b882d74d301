package app.core;

import android.content.Context;
import android.widget.TextView;

/** Last cart footer: the item count and the note about sold-out items. */
public class ExtraFooterView extends TextView {

    public ExtraFooterView(Context context) {
        super(context);
        setPadding(24, 24, 24, 24);
    }

    public void setContent(CartSummaryView.CartSummary summary) {
        String text = "共 " + summary.items.size() + " 件商品";
        if (summary.soldoutCount > 0) {
            text += "\n售完商品 " + summary.soldoutCount + " 件，結帳時將移至收藏";
        }
        setText(text);
    }
}
