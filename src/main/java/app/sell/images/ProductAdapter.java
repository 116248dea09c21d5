/*
 * Lists CartItem entries as rows with a remote image, a title and, for most categories, a
 * formatted price and quantity. getView loads the image through Glide from the base URL joined to
 * the item's image path, using the shared options from AppHelper. Items in category 3 hide price
 * and quantity, while all other categories show both, formatted for the default locale. The row
 * count comes from the list passed to the constructor.
 */
package app.sell.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CartItem;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductAdapter extends ArrayAdapter<CartItem> {
    private Context context;
    private int layoutRes;
    private ArrayList<CartItem> products;

    public ProductAdapter(Context context, int resource, ArrayList<CartItem> products) {
        super(context, resource);
        this.context = context;
        layoutRes = resource;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CartItem order = products.get(position);
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        ProductHolder holder = new ProductHolder(view);
        view.setTag(holder);
        // The image path is appended with no separator, so any slash between the two parts must
        // already be in one of them.
        String imageUrl = AppHelper.IMAGE_BASE_URL + order.image;
        Glide.with(context).load(imageUrl).apply(AppHelper.getImageOptions()).into(holder.image);
        holder.title.setText(order.title);
        // Category 3 hides both fields with GONE, which also frees their space. Every other
        // category sets them back to VISIBLE, which matters when a recycled row arrives hidden
        // from an earlier category-3 item.
        if (order.category != 3) {
            holder.price.setVisibility(View.VISIBLE);
            holder.quantity.setVisibility(View.VISIBLE);
            // Grouping follows the default locale. For example, price 12500 reads as the currency,
            // a space, then "12,500" in an English locale.
            holder.price.setText(
                String.format(Locale.getDefault(), "%s %s", order.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(order.price))
            );
            // The quantity string resource serves as the format pattern, with the quantity as its
            // single argument.
            holder.quantity.setText(
                    String.format(
                            Locale.getDefault(),
                    getContext().getString(R.string.order_detail_lines_quantity),
                    order.quantity)
            );
        } else {
            holder.price.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.GONE);
        }


        return view;
    }

    public static class ProductHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView price;
        public final TextView quantity;

        public ProductHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            quantity = (TextView) view.findViewById(R.id.quantity);
        }
    }
}
