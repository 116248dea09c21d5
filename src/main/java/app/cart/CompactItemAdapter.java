/*
 * List adapter that shows each ShopItem as an image, a title and a price line, with a bottom view
 * that is visible only for priced items. It keeps its own reference to the items list and
 * overrides getCount, since the ArrayAdapter base is given no list. The context, list, session,
 * partner mode and callback are kept as package-visible fields. getView hands the adapter itself
 * and the row position to a new ListItemClickListener for each row.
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

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.ShopItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CompactItemAdapter extends ArrayAdapter<ShopItem>
{
    Context context;
    private int layoutResId;
    ArrayList<ShopItem> items;
    AppPreferences session;
    boolean partnerMode;
    StringRequest callback;

    public CompactItemAdapter(
            Context context,
            int layoutResId,
            ArrayList<ShopItem> items,
            StringRequest callback,
            boolean partnerMode
    )
    {
        super(context, layoutResId);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.session = new AppPreferences(context);
        this.partnerMode = partnerMode;
        this.callback = callback;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as given. Its child views are looked up with findViewById on
        // every bind, since no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }

        ImageView ivImage = (ImageView) convertView.findViewById(R.id.image);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.top_text);
        TextView tvDetail = (TextView) convertView.findViewById(R.id.bottom_text);
        View tvBottomLine = convertView.findViewById(R.id.bottom);

        ShopItem item = items.get(position);

        // Only the first image is loaded, prefixed with IMAGE_BASE_URL. Glide replaces any earlier
        // load on a reused ImageView.
        String url = AppHelper.IMAGE_BASE_URL + items.get(position).images[0];
        RequestBuilder<Drawable> req = Glide.with(context).load(url);
        req.apply(AppHelper.getImageOptions());
        req.into(ivImage);

        tvTitle.setText(item.title);
        // A price above zero shows the formatted price and the bottom view. Otherwise the text is
        // cleared and the bottom view is made INVISIBLE, which keeps its layout space.
        if (item.price > 0) {

            // Type 3 uses the courrier_price_per_km pattern, and other types show "currency
            // price". For example, 12500 formats as 12,500 in an English locale.
            if (item.type == 3) {
                tvDetail.setText(String.format(
                        Locale.getDefault(),
                        context.getString(R.string.courrier_price_per_km),
                        item.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                ));
            } else {
                tvDetail.setText(String.format(
                        Locale.getDefault(),
                        "%s %s",
                        item.currency,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)
                ));
            }

            tvBottomLine.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setText("");
            tvBottomLine.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, so a reused row points at its current
        // position.
        convertView.setOnClickListener(new ListItemClickListener(this, position));

        return convertView;
    }
}
