/*
 * Writes the time picked in the dialog back into the shared WorkingHour, then shows it in the
 * row's end-time field as zero-padded HH:MM.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.model.WorkingHour;

import java.util.Locale;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EndTimeClickListener clickListener;

    EndTimeSetListener(EndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onTimeSet(TimePicker view, int hour, int minute) {
        WorkingHour workingHour = clickListener.workingHour;
        // Changing the shared object makes the choice visible to whoever holds the adapter's items
        // array.
        workingHour.endHour = hour;
        workingHour.endMinute = minute;
        // For example, hour 9 and minute 5 display as "09:05".
        clickListener.holder.endTime.setText(
                String.format(Locale.getDefault(), "%02d:%02d",
                        clickListener.workingHour.endHour,
                        clickListener.workingHour.endMinute));
    }
}
