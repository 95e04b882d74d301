/*
 * Builds a label from a plain prefix followed by a bold body, appending a span-wrapped copy of the
 * body.
 */
package app.core;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public final class StringHelper {
    public static final class Formatter {
        public static CharSequence format(String prefix, String body) {
            return new SpannableStringBuilder(prefix).append(StyledText.span(body, new StyleSpan(Typeface.BOLD)));
        }
    }
}
