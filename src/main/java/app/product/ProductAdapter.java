/*
 * Binds ShopItems to cells that show an image, a title and a price line. The price line's label
 * and visibility depend on the item's minimum price and type. getView inflates a row only when
 * none is recycled, then overwrites every field from the item at that position. The amount is
 * formatted with the default locale's number format, and the image is fetched through Glide using
 * the shared options from AppHelper.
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

public class ProductAdapter extends ArrayAdapter<ShopItem> {

    private ArrayList<ShopItem> products;
    private Context context;
    private int layoutResource;

    public ProductAdapter(Context context, int layoutResource, ArrayList<ShopItem> products) {
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Reads the held list, because the ArrayAdapter base was constructed without items.
        return this.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResource, viewGroup, false);
        }

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView topText = (TextView) view.findViewById(R.id.top_text);
        TextView bottomText = (TextView) view.findViewById(R.id.bottom_text);
        View bottom = view.findViewById(R.id.bottom);

        ShopItem product = products.get(i);
        topText.setText(product.title);
        // A minPrice of zero or less hides the price block; INVISIBLE still reserves its space in
        // the layout instead of collapsing it.
        if (product.minPrice > 0) {
            // type 3 is priced per kilometre
            if (product.type == 3) {
                // The resource string receives the currency, then the formatted amount; for
                // example a minPrice of 12500 is formatted as 12,500 in an English locale.
                bottomText.setText(String.format(Locale.getDefault(),
                        context.getString(R.string.courrier_price_per_km),
                        product.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            } else {
                bottomText.setText(String.format(Locale.getDefault(),
                        "%s %s",
                        product.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(product.minPrice)));
            }

            bottom.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row cannot carry an earlier
            // item's price.
            bottomText.setText("");
            bottom.setVisibility(View.INVISIBLE);
        }

        // Each item needs at least one image; an empty images array throws at index 0.
        String fullImageUrl = AppHelper.IMAGE_BASE_URL + product.images[0];
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(fullImageUrl);
        thumbnailRequest.apply(AppHelper.getImageOptions());
        thumbnailRequest.into(image);

        return view;
    }

}
