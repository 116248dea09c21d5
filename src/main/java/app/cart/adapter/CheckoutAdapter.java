package app.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.cart.checkout.CartFragment;
import app.model.ShopItem;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Checkout rows with quantity controls; quantity changes report back to the fragment so totals
 * stay current.
 */
public class CheckoutAdapter extends ArrayAdapter<ShopItem> {

    private Context context;
    private int layoutResId;
    private ArrayList<ShopItem> items;
    /**
     * The quantity listeners call recalculateTotals on this; it must be non-null before any click.
     */
    CartFragment callback;

    public CheckoutAdapter(Context context, int layoutResId, ArrayList<ShopItem> items, CartFragment callback) {
        super(context, layoutResId);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ShopItem item = items.get(position);

        CheckoutViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
            holder = new CheckoutViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = new CheckoutViewHolder(convertView);
            convertView.setTag(holder);
        }

        // set on click listener
        holder.minusButton.setOnClickListener(new CheckoutMinusListener(this, holder, item));

        // set on click listener
        holder.plusButton.setOnClickListener(new CheckoutPlusListener(this, holder, item));

        // set cart item image
        String imagePath = AppHelper.IMAGE_BASE_URL + item.images[0];
        RequestBuilder<Drawable> builder = Glide.with(context).load(imagePath);
        builder.apply(AppHelper.getImageOptions());
        builder.into(holder.imageView);

        holder.titleView.setText(item.title);

        String price = String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price));
        holder.priceView.setText(price);

        holder.quantityView.setText(String.valueOf(item.qty));

        // set theme color where needed.
        AppHelper.setTextThemeColor(context, holder.priceView);

        return convertView;
    }

    /**
     * Widget lookups for a checkout row; a new holder is created on each bind.
     */
    public static class CheckoutViewHolder {

        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;
        public final TextView quantityView;
        public final Button minusButton;
        public final Button plusButton;

        public CheckoutViewHolder (View v) {
            imageView = (ImageView) v.findViewById(R.id.image);
            titleView = (TextView) v.findViewById(R.id.title);
            priceView = (TextView) v.findViewById(R.id.price);
            quantityView = (TextView) v.findViewById(R.id.quantity);
            minusButton = (Button) v.findViewById(R.id.minus);
            plusButton = (Button) v.findViewById(R.id.plus);
        }
    }
}
