/*
 * Wraps another StyledText and colours its built text with the given ARGB foreground colour.
 */
package app.core;

import android.text.style.ForegroundColorSpan;

public class ColorSpan extends StyledText {
    private final StyledText inner;
    private final int argb;

    public ColorSpan(StyledText inner, int argb) {
        this.inner = inner;
        this.argb = argb;
    }

    @Override
    public CharSequence build() {
        return span(inner.build(), new ForegroundColorSpan(argb));
    }
}
