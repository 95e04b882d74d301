/*
 * Turns a tap on a date text field into a MemberzoneSettingDatePickerEvent posted on the default
 * EventBus, carrying the tapped field plus year, month and day numbers parsed from its text.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

final class DateFieldClickListener implements View.OnClickListener {
    private DateFieldFragment fragment;

    DateFieldClickListener(DateFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = (EditText) v;
        // Missing or empty text posts zeros for all three numbers.
        if (editText.getText() == null || editText.getText().toString().isEmpty()) {
            EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
            return;
        }

        // Text is split on "-", so only a three-part value such as "a-b-c" is parsed.
        String[] dateParts = editText.getText().toString().split("-");

        // Any other part count, for example text with no dash at all, falls back to zeros just
        // like empty text.
        if (dateParts.length != 3) {
            EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
            return;
        }

        // Each part goes through Integer.valueOf, so a part that is not a plain integer throws
        // NumberFormatException out of onClick instead of posting.
        EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(
                editText,
                Integer.valueOf(dateParts[0]),
                Integer.valueOf(dateParts[1]),
                Integer.valueOf(dateParts[2])
        ));
    }
}
