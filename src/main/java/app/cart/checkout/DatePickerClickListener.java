package app.cart.checkout;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker preset to the booking date chosen so far.
 */
class DatePickerClickListener implements View.OnClickListener {
    final CartServiceFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    DatePickerClickListener(CartServiceFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View view) {
        new DatePickerDialog(fragment.getActivity(), dateSetListener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
