package app.cart.adapter;

import android.view.View;

/**
 * Tapping the supplier name selects that supplier.
 */
class SelectNameListener implements View.OnClickListener {
    final  SupplierAdapter adapter;
    final int position;

    SelectNameListener(SupplierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
