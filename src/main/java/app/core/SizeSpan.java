package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/** Absolute text size in dp over the whole text. */
public class SizeSpan extends StyledText {
    private final StyledText inner;
    private final int sizeDp;

    public SizeSpan(StyledText inner, int sizeDp) {
        this.inner = inner;
        this.sizeDp = sizeDp;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
