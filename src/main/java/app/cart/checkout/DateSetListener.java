package app.cart.checkout;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Puts the picked booking date into the fragment's calendar and shows it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CartServiceFragment fragment;

    DateSetListener(CartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.updateDateText();
        fragment.views.dateLayout.setErrorEnabled(false);
    }
}
