package com.torlanix.event;

import android.widget.EditText;

/** Asks for a date picker for a member date field, starting at the given date (0, 0, 0 = none). */
public class MemberzoneSettingDatePickerEvent {
    private final EditText editText;
    private final int year, month, day;

    public MemberzoneSettingDatePickerEvent(EditText editText, int year, int month, int day) {
        this.editText = editText;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public EditText getEditText() { return editText; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
}
