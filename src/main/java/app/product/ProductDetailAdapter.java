/*
 * Binds ShopItems to cells with an image, a title and a one-line price detail, using a ViewHolder
 * to gather the child views. The price line uses the per-kilometre resource string for type 3 and
 * "currency amount" otherwise. It is emptied when minPrice is not positive. The detail view stays
 * visible in every case; only its text changes.
 */
package app.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ShopItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProductDetailAdapter extends ArrayAdapter<ShopItem> {

    private ArrayList<ShopItem> products;
    private Context context;
    private int layoutResource;

    public ProductDetailAdapter(Context context, int layoutResource, ArrayList<ShopItem> products) {
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Reads the held list, because the ArrayAdapter base holds none.
        return this.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResource, viewGroup, false);
        }

        // Rebuilt on each call so its views always belong to the row being returned.
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        ShopItem product = products.get(i);

        // An empty images array throws at index 0.
        String fullImageUrl = AppHelper.IMAGE_BASE_URL + product.images[0];
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(fullImageUrl);
        thumbnailRequest.apply(AppHelper.getImageOptions());
        thumbnailRequest.into(holder.image);

        holder.title.setText(product.title);
        // Zero or negative prices blank the text; without this reset a recycled row would keep the
        // previous item's price.
        if (product.minPrice > 0) {
            // type 3 is priced per kilometre
            if (product.type == 3) {
                // The resource format takes the currency, then the locale-formatted minPrice; for
                // example 1500 becomes "1,500" in an English locale.
                holder.detail.setText(String.format(Locale.getDefault(), context.getString(R.string.courrier_price_per_km), product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            } else {
                holder.detail.setText(String.format(Locale.getDefault(), "%s %s", product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            }
        } else {
            holder.detail.setText("");
        }

        return view;
    }

    /**
     * Has no content field, so layouts used with this adapter need only the image, title and
     * detail ids.
     */
    public static class ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            detail = (TextView) v.findViewById(R.id.detail);
        }
    }
}
