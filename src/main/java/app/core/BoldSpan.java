/*
 * Wraps another StyledText and applies bold to whatever text that inner piece builds.
 */
package app.core;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldSpan extends StyledText {
    private final StyledText inner;

    public BoldSpan(StyledText inner) {
        this.inner = inner;
    }

    @Override
    public CharSequence build() {
        return span(inner.build(), new StyleSpan(Typeface.BOLD));
    }
}
