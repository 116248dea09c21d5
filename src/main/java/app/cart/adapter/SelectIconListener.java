package app.cart.adapter;

import android.view.View;

/**
 * Tapping the supplier icon selects that supplier.
 */
class SelectIconListener implements View.OnClickListener {
    final  SupplierAdapter adapter;
    final int position;

    SelectIconListener(SupplierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
