package app.core;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

public final class StringHelper {
    private StringHelper() {
    }

    public static final class Formatter {
        private Formatter() {
        }

        /** prefix followed by body, the body in bold (e.g. a confirm message and the chosen item). */
        public static CharSequence format(String prefix, String body) {
            SpannableStringBuilder text = new SpannableStringBuilder(prefix);
            int start = text.length();
            text.append(body);
            text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }
}
