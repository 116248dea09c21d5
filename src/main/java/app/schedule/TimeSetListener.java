/*
 * Stores the time picked in a time dialog as the start hour and minute of the click listener's
 * working hour, then shows it as a zero-padded "HH:MM" in that row's start-time text.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.model.WorkingHour;

import java.util.Locale;

/**
 * Time set listener.
 * 
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    StartTimeClickListener holder;

    // Constructor.
    TimeSetListener(StartTimeClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute)
    {
        WorkingHour workingHour = holder.workingHour;
        // The WorkingHour object is changed in place, so anything holding the same object sees the
        // new start time.
        workingHour.startHour = hour;
        workingHour.startMinute = minute;

        // Each field is padded to two digits, so hour 9 and minute 5 show as "09:05".
        holder.holder.startTime.setText(String.format(Locale.getDefault(), "%02d:%02d", holder.workingHour.startHour, holder.workingHour.startMinute));
    }
}
