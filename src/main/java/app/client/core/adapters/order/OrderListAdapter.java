/*
 * Shows orders as list rows with the order number, the supplier icon, a formatted creation date
 * and a total prefixed by currency. The whole row is the click target: its
 * DriverOrderClickListener reads the package-visible callback, a DriverHistoryFragment, to open
 * the order in view mode 1 for a result in that fragment.
 */
package app.client.core.adapters.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.driver.account.DriverHistoryFragment;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderListAdapter extends ArrayAdapter<Order> {
    Context context;
    private int layoutResId;
    private ArrayList<Order> orders;
    /**
     * The fragment the detail screen is started from, so REQUEST_ORDER_UPDATE results come back to
     * it.
     */
    DriverHistoryFragment callback;

    public OrderListAdapter(Context context, int layoutResourceId, ArrayList<Order> orders, DriverHistoryFragment fragment) {
        // Orders stay out of the superclass's store, so getCount is overridden to return
        // orders.size().
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.orders = orders;
        this.callback = fragment;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public static class ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView totalView;

        public ViewHolder(View root) {
            iconView = root.findViewById(R.id.icon);
            titleView = root.findViewById(R.id.title_text);
            dateView = root.findViewById(R.id.date_text);
            totalView = root.findViewById(R.id.total);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Order order = orders.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResId, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        holder.titleView.setText(order.orderNo);

        String imageUrl = AppHelper.URL_APP_ICON + order.supplierIcon;
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(AppHelper.getImageOptions());
        builder.into(holder.iconView);

        holder.dateView.setText(AppHelper.formatDateTime(order.creationDate));
        // A negative total keeps its sign: currency EUR and -20 read "EUR -20" in an English
        // default locale, and no color change is applied here.
        holder.totalView.setText(String.format(Locale.getDefault(),
                "%s %s",
                order.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice)));

        // The listener goes on the row view itself and replaces any listener left from a previous
        // position when the row is reused.
        view.setOnClickListener(new DriverOrderClickListener(this, order));

        return view;
    }
}
