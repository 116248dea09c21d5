/*
 * Opens a 24-hour time picker for one day's opening time. The picker starts at the stored start
 * time, or at integer resource defaults when that is unset. The dialog reports the chosen time to
 * a TimeSetListener, which is given this listener.
 */
package app.schedule;

import android.app.TimePickerDialog;
import android.view.View;

import app.model.WorkingHour;

import com.caltano.olanojek.R;

class StartTimeClickListener implements View.OnClickListener {

    /**
     * Package-visible fields let the time-set callback reach the row's views and the WorkingHour.
     */
    final WorkingHourAdapter adapter;
    final WorkingHour workingHour;
    final WorkingHourAdapter.ViewHolder holder;

    StartTimeClickListener(WorkingHourAdapter adapter, WorkingHour workingHour,
                           WorkingHourAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.workingHour = workingHour;
        this.holder = holder;
    }

    public void onClick(View v) {
        int hour = workingHour.startHour;
        // -1 means no start time has been set yet. The hour and the minute fall back
        // independently.
        if (hour == -1) {
            hour = adapter.getContext().getResources().getInteger(R.integer.my_list_form_service_initial_start_hour);
        }
        int minute = workingHour.startMinute;
        if (minute == -1) {
            minute = adapter.getContext().getResources().getInteger(R.integer.my_list_form_service_initial_start_minute);
        }

        // The last argument, true, shows the picker in 24-hour mode.
        TimePickerDialog startTimePickerDialog = new TimePickerDialog(adapter.getContext(),
                new TimeSetListener(this), hour, minute, true);

        startTimePickerDialog.setTitle(adapter.getContext().getString(R.string.my_list_form_schedule_working_hour_start_time_picker));
        startTimePickerDialog.show();
    }
}
