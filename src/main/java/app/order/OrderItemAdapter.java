/*
 * Renders cart lines as rows with an image, a title and, except for tours, a price and quantity.
 * The image is loaded through Glide from AppHelper.IMAGE_BASE_URL joined with the item's image
 * path, using the shared image options. Row count and data come from the list passed to the
 * constructor, which is not handed to ArrayAdapter.
 */
package app.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CartItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderItemAdapter extends ArrayAdapter<CartItem> {
    private int layoutResId;
    private Context context;
    private ArrayList<CartItem> items;

    /**
     * Hold view elements
     */
    public static class ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView price;
        public final TextView quantity;

        public ViewHolder(View view) {
            image = (ImageView)view.findViewById(R.id.image);
            title = (TextView)view.findViewById(R.id.title);
            price = (TextView)view.findViewById(R.id.price);
            quantity = (TextView)view.findViewById(R.id.quantity);
        }
    }

    /**
     * Constructor
     */
    public OrderItemAdapter(Context context, int layoutResId, ArrayList<CartItem> items) {
        super(context, layoutResId);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get item
        CartItem result = this.items.get(position);

        // Inflate the view
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(this.layoutResId, parent, false);
        }

        // Get view elements holder object
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Init image loader
        RequestBuilder<Drawable> request = Glide.with(context).load(AppHelper.IMAGE_BASE_URL + result.image);
        request.apply(AppHelper.getImageOptions());
        request.into(holder.image);

        // Render data
        holder.title.setText(result.title);

        // Special case for tour
        boolean isTour = result.category == 3;
        // Category 3 is treated as a tour, which hides price and quantity. Visibility is set in
        // both branches because rows are recycled; a row last used for a tour would otherwise keep
        // these views hidden.
        if (isTour == false) {
            // Show
            holder.price.setVisibility(View.VISIBLE);
            holder.quantity.setVisibility(View.VISIBLE);

            // The amount gets locale grouping, so a price of 150000 in an English locale shows as
            // the currency, a space, then 150,000.
            holder.price.setText(String.format(Locale.getDefault(),
                    "%s %s",
                    result.currency,
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(result.price)));
            // The format string resource must contain one placeholder that accepts the quantity
            // value.
            holder.quantity.setText(String.format(Locale.getDefault(),
                    getContext().getString(R.string.order_detail_lines_quantity),
                    result.quantity));

            // Render theme color
            AppHelper.setTextThemeColor(context, holder.price);
        } else {
            // Do not show
            holder.price.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.GONE);
        }

        // Result
        return view;
    }
}
