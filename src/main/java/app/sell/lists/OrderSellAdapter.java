/*
 * Lists sell-side Order entries with order number, supplier icon, creation date, buyer name, a
 * status title and a detail button per row. getView binds these fields and turns orderStatus into
 * a display title through AppHelper with the current context. It also gives the button an
 * OrderSellClickListener holding that row's order. The fragment in listener is package-visible, so
 * the click listener can start the detail screen through it and get the result back there.
 */
package app.sell.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Order;
import app.partner.PartnerSalesFragment;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class OrderSellAdapter extends ArrayAdapter<Order> {
    private Context context;
    private int layoutRes;
    private ArrayList<Order> orders;
    PartnerSalesFragment listener;

    public OrderSellAdapter(Context context, int resource, ArrayList<Order> objects, PartnerSalesFragment listener) {
        super(context, resource);
        this.context = context;
        layoutRes = resource;
        orders = objects;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Order order = orders.get(position);
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        OrderSellHolder holder = new OrderSellHolder(view);
        view.setTag(holder);
        holder.title.setText(order.orderNo);
        // Icons come from the app icon URL with the supplier icon path appended directly, unlike
        // the image base URL used for product pictures.
        String imageUrl = AppHelper.URL_APP_ICON + order.supplierIcon;
        Glide.with(context).load(imageUrl).apply(AppHelper.getImageOptions()).into(holder.icon);
        // The creation date is shown exactly as stored, without parsing or reformatting.
        holder.date.setText(order.creationDate);
        holder.buyerName.setText(order.customerName);
        holder.status.setText(AppHelper.getOrderSellStatusTitle(order.orderStatus, getContext()));
        // Only the button takes clicks, not the whole row. Its listener is replaced on each bind,
        // so a recycled row opens its current order.
        holder.detailButton.setOnClickListener(new OrderSellClickListener(OrderSellAdapter.this, order));
        // The button background follows the theme color and is reapplied on every bind.
        AppHelper.setBackgroundThemeColor(getContext(), holder.detailButton);

        return view;
    }

    public static class OrderSellHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView date;
        public final TextView status;
        public final Button detailButton;
        public final TextView buyerName;
        public OrderSellHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title_text);
            status = (TextView) view.findViewById(R.id.status);
            // The layout's detail_text element must be a Button or a subclass of it, or this cast
            // throws ClassCastException.
            detailButton = (Button) view.findViewById(R.id.detail_text);
            date = (TextView) view.findViewById(R.id.date_text);
            buyerName = (TextView) view.findViewById(R.id.buyer_name);
        }
    }
}
