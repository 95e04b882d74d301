package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Foreground colour (ARGB) over the whole text. */
public class ColorSpan extends StyledText {
    private final StyledText inner;
    private final int argb;

    public ColorSpan(StyledText inner, int argb) {
        this.inner = inner;
        this.argb = argb;
    }

    @Override
    public CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        text.setSpan(new ForegroundColorSpan(argb), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
