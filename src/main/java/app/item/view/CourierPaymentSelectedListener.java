package app.item.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the payment type picked for the courier order.
 */
class CourierPaymentSelectedListener implements AdapterView.OnItemSelectedListener {
    final CheckoutFragment fragment;

    CourierPaymentSelectedListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedIndex = position;
        fragment.selectedService = fragment.services.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.selectedService = null;
    }
}
