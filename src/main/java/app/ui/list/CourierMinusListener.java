/*
 * Handles a tap on a courier service row's minus button. It lowers the shown quantity, with a
 * floor of one for required services and zero otherwise. It then stores the value on the service
 * and notifies the checkout screen.
 */
package app.ui.list;

import android.view.View;
import android.widget.Toast;

import app.model.CourierService;

import com.caltano.olanojek.R;

class CourierMinusListener implements View.OnClickListener {

    final CourierServiceAdapter adapter;

    final CourierServiceAdapter.CourierServiceHolder holder;

    final CourierService item;

    CourierMinusListener(CourierServiceAdapter adapter, CourierServiceAdapter.CourierServiceHolder holder, CourierService item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityText.getText().toString());
            // a required service cannot go below one
            if (quantity > (item.required == 1 ? 1 : 0)) {
                holder.quantityText.setText(String.valueOf(--quantity));
            } else if (item.required == 1) {
                Toast.makeText(
                        v.getContext(),
                        v.getContext().getString(R.string.item_view_courrier_service_required),
                        Toast.LENGTH_SHORT).show();
            }
            item.quantity = Integer.parseInt(holder.quantityText.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityText.setText("0");
        }
        // Called even after a parse failure, so the checkout fragment hears of every tap whether
        // or not a quantity changed.
        adapter.callback.onCourierQuantityChanged();
    }
}
