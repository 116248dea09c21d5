/*
 * Binds ShopItems to cells with an image, a title, a price and a content text, using a ViewHolder
 * that looks up the four child views. Unlike the other product adapters, per-kilometre items get
 * no price here. A null content falls back to a hint string resource. Each call sets every field
 * from the item at that position, so recycled rows are fully overwritten.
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

public class ProductContentAdapter extends ArrayAdapter<ShopItem> {

    private ArrayList<ShopItem> products;
    private Context context;
    private int layoutResource;

    public ProductContentAdapter(Context context, int layoutResource, ArrayList<ShopItem> products) {
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Reads the held list, since the base adapter was given no items.
        return this.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResource, viewGroup, false);
        }

        // A holder is built from the row on every call, whether the row is recycled or new, so the
        // lookups always match the row being bound.
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        ShopItem product = products.get(i);

        // Requires a non-empty images array, otherwise index 0 throws.
        String fullImageUrl = AppHelper.IMAGE_BASE_URL + product.images[0];
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(fullImageUrl);
        thumbnailRequest.apply(AppHelper.getImageOptions());
        thumbnailRequest.into(holder.image);

        holder.title.setText(product.title);
        // no price is shown for items priced per kilometre (type 3)
        if (product.minPrice > 0 && product.type != 3) {
            // Example: a minPrice of 2500 in an English default locale shows the currency, a
            // space, then "2,500".
            holder.detail.setText(String.format(Locale.getDefault(), "%s %s", product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
        } else {
            holder.detail.setText("");
        }

        // Only null triggers the hint; an empty string is shown as empty.
        if (product.content != null) {
            holder.content.setText(product.content);
        } else {
            holder.content.setText(context.getString(R.string.my_component_cta_form_content_hint));
        }

        return view;
    }

    /**
     * Holds the four child views found by id. An id missing from the layout leaves its field null,
     * and binding then fails.
     */
    public static class ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;
        public final TextView content;

        public ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            detail = (TextView) v.findViewById(R.id.detail);
            content = (TextView) v.findViewById(R.id.content);
        }
    }
}
