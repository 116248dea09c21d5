package app.cart.adapter;

import android.view.View;

/**
 * Tapping the city line selects that supplier.
 */
class SelectCityListener implements View.OnClickListener {
    final  SupplierAdapter adapter;
    final int position;

    SelectCityListener(SupplierAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
    }

}
