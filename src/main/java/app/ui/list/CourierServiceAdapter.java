/*
 * Binds the courier services of an order to RecyclerView rows that show a name, a
 * currency-prefixed price and a quantity counter with minus and plus buttons. The service list is
 * taken from the order at construction, so the rows reflect that list object. Each bind attaches
 * new listeners that edit the service's quantity and then call back into the checkout fragment.
 * The adapter keeps that fragment in a package-visible field for the listeners.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.item.view.CheckoutFragment;
import app.model.CourierService;
import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CourierServiceAdapter extends RecyclerView.Adapter<CourierServiceAdapter.CourierServiceHolder> {

    private List<CourierService> courierServices;

    private ShopItem order;

    /**
     * Read by CourierMinusListener and CourierPlusListener after every tap to report a quantity
     * change.
     */
    CheckoutFragment callback;

    public CourierServiceAdapter(ShopItem order, CheckoutFragment callback) {

        this.courierServices = order.courierServices;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(CourierServiceHolder holder, int position) {

        CourierService item = courierServices.get(position);
        holder.nameText.setText(item.name);
        holder.priceText.setText(String.format(
                Locale.getDefault(),
                "%s %s",
                order.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        // The counter starts from the model's quantity; the listeners later parse this text back,
        // so it must stay a plain integer.
        holder.quantityText.setText(String.valueOf(item.quantity));

        AppHelper.setBackgroundThemeColor(holder.nameText.getContext(), holder.minusButton);
        AppHelper.setBackgroundThemeColor(holder.nameText.getContext(), holder.plusButton);

        // New listeners on each bind keep a recycled holder tied to the service at its current
        // position.
        holder.minusButton.setOnClickListener(new CourierMinusListener(this, holder, item));

        holder.plusButton.setOnClickListener(new CourierPlusListener(this, holder, item));
    }

    @Override
    public int getItemCount() {
        return courierServices.size();
    }

    @Override
    public CourierServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Unlike the ArrayAdapters in this package, the row layout is fixed here rather than
        // passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_courrier_service, parent, false);

        return new CourierServiceHolder(view);
    }

    public class CourierServiceHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public TextView priceText;

        public final TextView quantityText;

        public final Button minusButton;

        public final Button plusButton;

        public CourierServiceHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            quantityText = (TextView) itemView.findViewById(R.id.quantity);
            minusButton = (Button) itemView.findViewById(R.id.minus);
            plusButton = (Button) itemView.findViewById(R.id.plus);
        }
    }
}
