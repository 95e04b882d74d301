/*
 * A StyledText with no styling: build() returns the stored string, or an empty string when it is
 * null.
 */
package app.core;

public class PlainText extends StyledText {
    private final String text;

    public PlainText(String text) {
        this.text = text;
    }

    @Override
    public CharSequence build() {
        return text == null ? "" : text;
    }
}
