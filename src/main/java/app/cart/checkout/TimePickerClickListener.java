package app.cart.checkout;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a 24-hour time picker; the picked time is kept as selectedHour and selectedMinute and shown
 * as HH:mm.
 */
class TimePickerClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    final CartServiceFragment fragment;

    TimePickerClickListener(CartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Before a time is picked the dialog opens at the current time.
        int hour = fragment.selectedHour != -1 ? fragment.selectedHour : fragment.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = fragment.selectedMinute != -1 ? fragment.selectedMinute : fragment.calendar.get(Calendar.MINUTE);
        new TimePickerDialog(fragment.getActivity(), this, hour, minute, true).show();
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        fragment.selectedHour = hourOfDay;
        fragment.selectedMinute = minute;
        fragment.views.timeField.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
        fragment.views.timeLayout.setErrorEnabled(false);
    }
}
