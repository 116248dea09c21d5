package app.cart.adapter;

import android.view.View;

/**
 * Tapping the radio button selects that supplier.
 */
class SelectRadioListener implements View.OnClickListener {
    final SupplierAdapter adapter;
    final int position;

    SelectRadioListener(SupplierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }
}
