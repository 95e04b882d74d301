package app.core;

/** Text built in layers (PlainText wrapped by ColorSpan, SizeSpan, BoldSpan). */
public abstract class StyledText {
    public abstract CharSequence build();
}
