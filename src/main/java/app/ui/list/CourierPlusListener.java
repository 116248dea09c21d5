/*
 * Handles a tap on a courier service row's plus button, raising the shown quantity up to the
 * service's maxQuantity, storing it on the service and notifying the checkout screen.
 */
package app.ui.list;

import android.view.View;
import android.widget.Toast;

import app.model.CourierService;

import com.caltano.olanojek.R;

class CourierPlusListener implements View.OnClickListener {

    final CourierServiceAdapter adapter;

    final CourierServiceAdapter.CourierServiceHolder holder;

    final CourierService item;

    CourierPlusListener(CourierServiceAdapter adapter, CourierServiceAdapter.CourierServiceHolder holder, CourierService item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            int quantity = Integer.parseInt(holder.quantityText.getText().toString());
            if (quantity < item.maxQuantity) {
                holder.quantityText.setText(String.valueOf(++quantity));
            } else {
                Toast.makeText(
                        v.getContext(),
                        v.getContext().getString(R.string.item_view_courrier_service_reached_max),
                        Toast.LENGTH_SHORT).show();
            }
            item.quantity = Integer.parseInt(holder.quantityText.getText().toString());
        } catch (NumberFormatException e) {
            holder.quantityText.setText("0");
        }
        // Runs after every tap, including one where unparseable text was reset to "0".
        adapter.callback.onCourierQuantityChanged();
    }
}
