/*
 * Shows each product variant of one order as a list row with its name, a currency-prefixed price
 * and a quantity counter. The row count comes from the order's variant list, not from
 * ArrayAdapter's own storage, so the order object decides which rows exist. Each bind gives the
 * row new minus and plus listeners that hold the row's holder and variant. Taps then edit the
 * counter text and the variant's quantity directly, without going back through the adapter.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.ProductVariant;
import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.NumberFormat;
import java.util.Locale;

public class CartAdapter extends ArrayAdapter<ShopItem> {

    private Context context;

    private int layoutResource;

    /**
     * Package-visible so CartPlusListener can read the order's useQuantity flag when deciding
     * whether to cap the counter.
     */
    ShopItem order;

    private AppPreferences cartStore;

    public CartAdapter(Context context, int layoutResource, ShopItem order) {

        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.order = order;
        cartStore = new AppPreferences(this.context);
    }

    @Override
    public int getCount() {

        // The base adapter was built without items, so this override is what makes the row count
        // follow the variant list.
        return order.productVariants.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        // The holder is rebuilt from view lookups on every call, including for a recycled view.
        CartHolder holder = new CartHolder(view);
        view.setTag(holder);

        final ProductVariant item = order.productVariants.get(position);

        holder.titleText.setText(item.name);
        // The price reads as the currency, a space, then the locale-grouped number; e.g. currency
        // "USD" and price 15000 give "USD 15,000" in an English locale.
        holder.detailText.setText(
                String.format(
                        Locale.getDefault(),
                        "%s %s",
                        order.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        holder.quantityText.setText(String.valueOf(item.quantity));

        // Listeners are replaced on each bind, so a recycled row never keeps a listener tied to
        // its previous variant.
        holder.minusButton.setOnClickListener(new CartMinusListener(this, holder, item));

        holder.plusButton.setOnClickListener(new CartPlusListener(this, holder, item));

        return view;
    }

    public static class CartHolder {

        public final TextView titleText;

        public final TextView detailText;

        public final TextView quantityText;

        public final RelativeLayout cartLayout;

        public final Button minusButton;

        public final Button plusButton;

        public CartHolder(View itemView) {

            titleText = (TextView) itemView.findViewById(R.id.title);
            detailText = (TextView) itemView.findViewById(R.id.detail);
            quantityText = (TextView) itemView.findViewById(R.id.quantity);
            cartLayout = (RelativeLayout) itemView.findViewById(R.id.cart_layout);
            minusButton = (Button) itemView.findViewById(R.id.minus);
            plusButton = (Button) itemView.findViewById(R.id.plus);
        }
    }
}
