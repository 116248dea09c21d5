/*
 * Supplies a list or grid with one image cell per ShopItem. Each cell loads the item's first image
 * URL into the row's image view with Glide. The items are held in this class rather than in the
 * ArrayAdapter's own storage, so both the count and the binding read this list directly.
 */
package app.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.model.ShopItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<ShopItem> {

    private ArrayList<ShopItem> products;
    private Context context;
    private int layoutResource;

    public ImageAdapter(Context context, int layoutResource, ArrayList<ShopItem> products) {
        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.products = products;
    }

    @Override
    public int getCount() {
        // Counts the held list, because the superclass was built without items and its own storage
        // stays empty.
        return this.products.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResource, viewGroup, false);
        }

        ImageView image = view.findViewById(R.id.image);

        // The item's relative image path is appended to the base URL. An item whose images array
        // is empty throws here.
        String fullImageUrl = AppHelper.IMAGE_BASE_URL + products.get(i).images[0];
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(fullImageUrl);
        thumbnailRequest.apply(AppHelper.getImageOptions());
        thumbnailRequest.into(image);

        return view;
    }

}
