package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

/** Bold over the whole text. */
public class BoldSpan extends StyledText {
    private final StyledText inner;

    public BoldSpan(StyledText inner) {
        this.inner = inner;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
