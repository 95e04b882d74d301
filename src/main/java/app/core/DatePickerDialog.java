/*
 * Shows a platform date picker as a support dialog fragment and writes the chosen date into the
 * assigned editText. newInstance stores year, 1-based month and day in the arguments.
 * onCreateDialog reads them back, uses today when year is 0, and converts the month to the
 * picker's 0-based index. onDateSet converts it back and formats the date.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/** Date picker writing "yyyy-MM-dd" into editText; 0, 0, 0 starts at today. */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    /**
     * The caller must set this before the user confirms; when it is null the chosen date is
     * dropped.
     */
    public EditText editText;

    public static DatePickerDialog newInstance(int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = getArguments().getInt("year");
        int month = getArguments().getInt("month");
        int day = getArguments().getInt("day");
        // Only year is tested, so a year of 0 opens on today whatever month and day were passed.
        if (year == 0) {
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        // The platform month is 0-based, so stored month 3 opens the picker at month index 2.
        return new android.app.DatePickerDialog(getActivity(), this, year, month - 1, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (editText != null) {
            // Adds 1 to the 0-based month and zero-pads each part, e.g. year 5, month 0, day 9
            // gives "0005-01-09"; Locale.US keeps ASCII digits.
            editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
        }
    }
}
