/*
 * Wraps another StyledText and sets an absolute size over all of its built text, in dip because
 * the span's second argument is true.
 */
package app.core;

import android.text.style.AbsoluteSizeSpan;

public class SizeSpan extends StyledText {
    private final StyledText inner;
    private final int sizeDp;

    public SizeSpan(StyledText inner, int sizeDp) {
        this.inner = inner;
        this.sizeDp = sizeDp;
    }

    @Override
    public CharSequence build() {
        return span(inner.build(), new AbsoluteSizeSpan(sizeDp, true));
    }
}
