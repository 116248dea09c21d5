/*
 * Binds each Block in an AppInfo's component list to a simple row for an AdapterView. For each
 * position, getView takes the recycled view or inflates the configured layout and wraps it in an
 * ItemSimpleHolder. It starts a Glide load of the block's icon and fills in the name and, when
 * enabled, the count, then recolors the text for premium configs. The binding matches the list
 * adapter, and neither touches the row background.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.AppInfo;
import app.model.Block;

import java.util.ArrayList;
import java.util.Locale;

public class ItemSimpleAdapter extends ArrayAdapter<Block> {
    private ArrayList<Block> items;
    private int layoutId;
    private Context context;
    private AppInfo config;

    public ItemSimpleAdapter(Context context, int layoutId, AppInfo config) {
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.config = config;
        // This is the same list object as config.components, read by getCount and getView; nothing
        // is handed to the ArrayAdapter superclass.
        this.items = config.components;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Block item = items.get(position);

        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(this.layoutId, parent, false);
        }

        // A fresh holder is built on every call, so the id lookups run even for recycled rows.
        ItemSimpleHolder itemSimpleHolder = new ItemSimpleHolder(v);
        v.setTag(itemSimpleHolder);

        String iconURL = AppHelper.ICON_URL_PREFIX +item.icon;
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(this.context)
                .load(iconURL);
        requestBuilder.apply(AppHelper.getImageOptions());
        requestBuilder.into(itemSimpleHolder.icon);

        itemSimpleHolder.text.setText(item.name);

        // Example: numList 1 with category 1 shows the formatted count; numList 0, or category 0,
        // hides it with GONE, so reused rows reset.
        if (this.config.numList == 1 && item.category == 1) {
            itemSimpleHolder.textNum.setVisibility(View.VISIBLE);
            itemSimpleHolder.textNum.setText(String.format(Locale.getDefault(), context.getString(R.string.list_count), item.listCount));
        } else {
            itemSimpleHolder.textNum.setVisibility(View.GONE);
        }

        if (this.config.premiumFlag) {
            int color = this.config.colorFont;
            // Only a color other than -1 is applied, and it goes to both text views.
            if (color != -1) {
                itemSimpleHolder.text.setTextColor(color);
                itemSimpleHolder.textNum.setTextColor(this.config.colorFont);
            }
        }

        return v;
    }

    public static class ItemSimpleHolder {
        public final ImageView icon;
        public final TextView text;
        public final TextView textNum;

        public ItemSimpleHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.component_icon);
            text = (TextView) v.findViewById(R.id.component_text);
            textNum = (TextView) v.findViewById(R.id.component_text_num);
        }
    }
}
