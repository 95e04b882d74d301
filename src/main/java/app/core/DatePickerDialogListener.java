/*
 * Dialog button handler that opens a DatePickerDialog preset to the year, month and day held in a
 * stored MemberzoneSettingDatePickerEvent.
 */
package app.core;

import android.content.DialogInterface;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

final class DatePickerDialogListener implements DialogInterface.OnClickListener {
    private MemberzoneFragment fragment;
    private MemberzoneSettingDatePickerEvent event;

    DatePickerDialogListener(MemberzoneFragment fragment, MemberzoneSettingDatePickerEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this.event.getYear(), this.event.getMonth(), this.event.getDay());

        // The event's text field is handed to the picker's editText field before the picker is
        // shown under the "datePicker" tag on the fragment's manager.
        datePickerDialog.editText = this.event.getEditText();
        datePickerDialog.show(fragment.getFragmentManager(), "datePicker");
    }
}
