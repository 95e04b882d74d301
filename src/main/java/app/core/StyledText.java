package app.core;

import android.text.SpannableString;
import android.text.Spanned;

/** Text built in layers: PlainText wrapped by ColorSpan, SizeSpan, BoldSpan. */
public abstract class StyledText {
    public abstract CharSequence build();

    static CharSequence span(CharSequence text, Object span) {
        SpannableString result = new SpannableString(text);
        result.setSpan(span, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
