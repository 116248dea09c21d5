/*
 * Lists orders as rows showing the order number, the supplier's icon and name, the creation date
 * and a status text, each row with a detail button. The button's OrderDetailClickListener uses the
 * package-visible callback fragment to start the next screen for a result, and it chooses that
 * screen from the order's category and status. The status text comes from AppHelper.getOrderStatus
 * using the adapter's context.
 */
package app.account.adapters;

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

import app.account.OrderFragment;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class OrderAdapter extends ArrayAdapter<Order> {

    private Context context;
    private int layoutResId;
    private ArrayList<Order> orders;
    /**
     * The fragment that OrderDetailClickListener starts detail screens from, so
     * REQUEST_ORDER_DETAIL results come back to it.
     */
    OrderFragment callback;

    public OrderAdapter(Context context, int layoutResourceId, ArrayList<Order> orders, OrderFragment fragment) {
        // Orders are kept here and not in the superclass, so getCount returns orders.size().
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
        public final TextView sellerView;
        public final TextView statusView;

        public ViewHolder(View root) {
            iconView = root.findViewById(R.id.icon);
            titleView = root.findViewById(R.id.title_text);
            statusView = root.findViewById(R.id.status);
            detailButton = root.findViewById(R.id.detail_text);
            dateView = root.findViewById(R.id.date_text);
            sellerView = root.findViewById(R.id.seller_name);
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

        // The icon URL is AppHelper.URL_APP_ICON followed by the supplier's icon path, and Glide
        // loads it into iconView.
        String iconUrl = AppHelper.URL_APP_ICON + order.supplierIcon;
        RequestBuilder<Drawable> builder = Glide.with(context).load(iconUrl);
        builder.apply(AppHelper.getImageOptions());
        builder.into(holder.iconView);

        holder.dateView.setText(order.creationDate);
        holder.sellerView.setText(order.supplierName);

        // AppHelper.getOrderStatus turns the raw status code into display text; the same code also
        // picks the screen in OrderDetailClickListener.
        String status = AppHelper.getOrderStatus(order.orderStatus, getContext());
        holder.statusView.setText(status);

        // A fresh listener on each call binds the button to the order now at this position, even
        // on a reused row.
        holder.detailButton.setOnClickListener(new OrderDetailClickListener(this, order));

        AppHelper.setBackgroundThemeColor(context, holder.detailButton);

        return view;
    }
}
