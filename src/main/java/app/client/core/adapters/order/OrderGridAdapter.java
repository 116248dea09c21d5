/*
 * Shows orders as grid cells with the order number, the supplier icon, a formatted creation date,
 * a total prefixed by currency and a detail button. The button's DriverOrderDetailClickListener
 * reads the package-visible callback, a DriverInfoWaitingFragment, to start the detail screen for
 * a result there. Cells are built like OrderListAdapter's rows, except that only the button is
 * clickable, not the whole cell, and the button is passed to AppHelper.setBackgroundThemeColor.
 */
package app.client.core.adapters.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.driver.account.DriverInfoWaitingFragment;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderGridAdapter extends ArrayAdapter<Order> {
    private Context context;
    private int layoutResId;
    private ArrayList<Order> orders;
    /**
     * Read by DriverOrderDetailClickListener to start the detail screen so that results return to
     * this fragment.
     */
    DriverInfoWaitingFragment callback;

    public OrderGridAdapter(Context context, int layoutResourceId, ArrayList<Order> orders, DriverInfoWaitingFragment fragment) {
        // Orders stay out of the superclass's store, so getCount returns orders.size().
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
        public final Button detailButton;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView totalView;

        public ViewHolder(View root) {
            iconView = root.findViewById(R.id.icon);
            titleView = root.findViewById(R.id.title_text);
            detailButton = root.findViewById(R.id.detail_text);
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

        // creationDate passes through AppHelper.formatDateTime before display, unlike
        // OrderAdapter, which shows it unchanged.
        holder.dateView.setText(AppHelper.formatDateTime(order.creationDate));
        // For currency USD and a total of 1234.5 in an English default locale the cell reads "USD
        // 1,234.5"; separators follow the default locale.
        holder.totalView.setText(String.format(Locale.getDefault(),
                "%s %s",
                order.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice)));

        // The listener is attached anew on every call, so a reused cell opens the order now at
        // this position.
        holder.detailButton.setOnClickListener(new DriverOrderDetailClickListener(this, order));

        AppHelper.setBackgroundThemeColor(context, holder.detailButton);

        return view;
    }
}
