/*
 * Shows each ShopItem as a grid cell holding only its first image, which Glide loads from
 * AppHelper.IMAGE_BASE_URL followed by the image path. Clicks go to GridItemClickListener, which
 * reads this adapter's package-private items, showDetail, theme, navigator and context.
 */
package app.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.ShopItem;

import java.util.ArrayList;

public class GridItemAdapter extends ArrayAdapter<ShopItem> {

    AppPreferences theme;
    Context context;
    ArrayList<ShopItem> items;
    /**
     * When true, a click on an item of type 8 opens a contact action instead of the item page.
     */
    boolean showDetail;
    StringRequest navigator;
    private int layoutId;

    public GridItemAdapter(Context context, int layoutId, ArrayList<ShopItem> items, StringRequest navigator, boolean showDetail) {
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.theme = new AppPreferences(context);
        this.showDetail = showDetail;
        this.navigator = navigator;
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
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // Each item needs at least one entry in images, because only the first path is appended to
        // the base URL.
        String imageUrl = AppHelper.IMAGE_BASE_URL + items.get(position).images[0];
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        request.apply(AppHelper.getImageOptions());
        request.into(image);
        // The listener keeps the position, not the item, and looks the item up in items when the
        // click happens.
        convertView.setOnClickListener(new GridItemClickListener(this, position));
        return convertView;
    }
}
