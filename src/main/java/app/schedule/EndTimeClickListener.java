/*
 * Opens a 24-hour time picker for one day's closing time. The picker starts at the WorkingHour's
 * end time or, when that is unset, at integer resource defaults. The chosen time is handled by
 * EndTimeSetListener, which reads back this listener's workingHour and holder fields.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.view.View;

import app.model.WorkingHour;

import com.caltano.olanojek.R;

class EndTimeClickListener implements View.OnClickListener {

    /**
     * These fields are package-visible so that EndTimeSetListener can reach the row and its data.
     */
    final WorkingHourAdapter adapter;
    final WorkingHour workingHour;
    final WorkingHourAdapter.ViewHolder holder;

    EndTimeClickListener(WorkingHourAdapter adapter, WorkingHour workingHour,
                         WorkingHourAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.workingHour = workingHour;
        this.holder = holder;
    }

    public void onClick(View v) {
        int hour = workingHour.endHour;
        // -1 marks an unset end time. The hour and the minute fall back independently, so a stored
        // hour with an unset minute keeps the hour.
        if (hour == -1) {
            hour = adapter.getContext().getResources().getInteger(R.integer.my_list_form_service_initial_end_hour);
        }

        int minute = workingHour.endMinute;
        if (minute == -1) {
            minute = adapter.getContext().getResources().getInteger(R.integer.my_list_form_service_initial_end_minute);
        }
        // The final true argument selects 24-hour mode.
        TimePickerDialog endTimePickerDialog = new TimePickerDialog(adapter.getContext(),
                new EndTimeSetListener(this), hour, minute, true);

        endTimePickerDialog.setTitle(adapter.getContext().getString(R.string.my_list_form_schedule_working_hour_end_time_picker));
        endTimePickerDialog.show();
    }
}
