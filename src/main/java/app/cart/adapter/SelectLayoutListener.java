package app.cart.adapter;

import android.view.View;

/**
 * Tapping the supplier row selects that supplier.
 */
class SelectLayoutListener implements View.OnClickListener {
    final  SupplierAdapter adapter;
    final int position;

    SelectLayoutListener(SupplierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
