/*
 * Binds ShopItems to cells with an image, a title and a price view that is hidden when the item
 * has no positive minimum price. Child views are looked up directly in each getView call. Type 3
 * items use the per-kilometre resource string. Other items show the currency and the amount
 * separated by a space, formatted with the default locale.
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

public class ProductPriceAdapter extends ArrayAdapter<ShopItem> {

    private ArrayList<ShopItem> products;
    private Context context;
    private int layoutResource;

    public ProductPriceAdapter(Context context, int layoutResource, ArrayList<ShopItem> products) {
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Reads the held list, because the base adapter was created with no items.
        return this.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResource, viewGroup, false);
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView price = (TextView) view.findViewById(R.id.price);

        ShopItem product = products.get(i);
        title.setText(product.title);
        // For example, a minPrice of 0 clears and hides the price, while 7500 shows it as "7,500"
        // in an English locale.
        if (product.minPrice > 0) {
            // type 3 is priced per kilometre
            if (product.type == 3) {
                price.setText(String.format(Locale.getDefault(), context.getString(R.string.courrier_price_per_km), product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            } else {
                price.setText(String.format(Locale.getDefault(), "%s %s", product.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            }
            price.setVisibility(View.VISIBLE);
        } else {
            price.setText("");
            // INVISIBLE reserves the view's layout space rather than collapsing it.
            price.setVisibility(View.INVISIBLE);
        }

        // Each item needs at least one image; index 0 of an empty array throws.
        String fullImageUrl = AppHelper.IMAGE_BASE_URL + product.images[0];
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(fullImageUrl);
        thumbnailRequest.apply(AppHelper.getImageOptions());
        thumbnailRequest.into(image);

        return view;
    }

}
