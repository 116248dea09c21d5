/*
 * Binds ShopItem entries to list rows showing the first image, the title and a formatted price,
 * and a tapped row opens ItemViewActivity through OpenItemListener.
 */
package app.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.ShopItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ItemListAdapter extends ArrayAdapter<ShopItem> {

    Context context;
    private int layoutId;
    private ArrayList<ShopItem> items;

    /**
     * The base ArrayAdapter receives no list, so getCount and getView both read the items field
     * instead.
     */
    public ItemListAdapter(Context context, int layoutId, ArrayList<ShopItem> items) {
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutId, parent, false);
        }
        ItemViewHolder viewHolder = new ItemViewHolder(convertView);
        convertView.setTag(viewHolder);
        ShopItem item = items.get(position);
        // Only the first image path is used, so each item needs at least one entry in images.
        String imageUrl = AppHelper.IMAGE_BASE_URL + item.images[0];
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        request.apply(AppHelper.getImageOptions());
        request.into(viewHolder.image);
        viewHolder.title.setText(item.title);
        // A price above zero is shown as the currency, a space, then the amount grouped for the
        // default locale; for example, currency "USD", price 15000 and a US locale give "USD
        // 15,000".
        if (item.price > 0) {
            viewHolder.price.setText(String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
            AppHelper.setTextThemeColor(context, viewHolder.price);
        } else {
            // A zero or negative price clears the text, which also removes a price left over on a
            // recycled row.
            viewHolder.price.setText(null);
        }
        // The listener keeps the item object itself, so the page this row opens stays fixed until
        // the row is bound again.
        convertView.setOnClickListener(new OpenItemListener(this, item));
        return convertView;
    }

    public static class ItemViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView price;

        public ItemViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            price = (TextView) v.findViewById(R.id.price);
        }
    }
}
