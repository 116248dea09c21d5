/*
 * Lists ShopItem entries with an image, a title and a price, and opens the item's update screen on
 * tap. getView loads each item's first image through Glide, then writes the price or clears it and
 * applies the theme text color. It also attaches a MyListItemClickListener, which starts the
 * update activity through the fragment held in listener. The row count follows the list handed to
 * the constructor.
 */
package app.sell.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ShopItem;
import app.partner.PartnerProductFragment;
import app.client.core.adapters.order.OrderGridAdapter;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyListAdapter extends ArrayAdapter<ShopItem> {
    private Context context;
    private int layoutRes;
    private static final String TAG = OrderGridAdapter.class.getSimpleName();
    private ArrayList<ShopItem> items;
    PartnerProductFragment listener;

    public MyListAdapter(Context context, int resource, ArrayList<ShopItem> items, PartnerProductFragment listener) {
        super(context, resource);
        this.context = context;
        layoutRes = resource;
        this.items = items;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ShopItem item = items.get(position);
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        MyListHolder holder = new MyListHolder(view);
        view.setTag(holder);
        holder.title.setText(item.title);
        // Only the first image is shown, and images must hold at least one entry or this index
        // throws.
        String imageUrl = AppHelper.IMAGE_BASE_URL + item.images[0];
        Glide.with(context).load(imageUrl).apply(AppHelper.getImageOptions()).into(holder.image);
        // A price of zero or less clears the detail text.
        if (item.price > 0) {
            // For example, currency "USD" with price 1500 reads "USD 1,500" under an English
            // default locale.
            holder.detail.setText(String.format(Locale.getDefault(), "%s %s", item.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        } else {
            // The text is cleared rather than left alone, so a recycled row cannot keep the
            // previous item's price.
            holder.detail.setText("");
        }
        // The theme color is applied on every bind, after the text is set.
        AppHelper.setTextThemeColor(context, holder.detail);

        // The listener is rebound each time, so a recycled row opens the item it currently shows.
        view.setOnClickListener(new MyListItemClickListener(MyListAdapter.this, item));

        return view;
    }

    public static class MyListHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView detail;

        public MyListHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            detail = (TextView) view.findViewById(R.id.detail);
        }
    }

}
