/*
 * Binds each Block in an AppInfo's component list to a list row for an AdapterView, the same way
 * as the grid adapter but with no border handling. getView reuses or inflates the row, resolves
 * its icon and two text views, and starts a Glide icon load from AppHelper's URL prefix plus the
 * block's icon. It then applies the name, a count label gated by both config and block, and a font
 * color used only for premium configs.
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

public class ItemListAdapter extends ArrayAdapter<Block> {
    private ArrayList<Block> items;
    private int layoutId;
    private Context context;
    private AppInfo config;

    public ItemListAdapter(Context context, int layoutId, AppInfo config) {
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.config = config;
        // Holds the same list object as config.components; getCount reads it directly rather than
        // anything passed to the superclass.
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

        ItemListHolder itemListHolder = new ItemListHolder(v);
        v.setTag(itemListHolder);

        String iconURL = AppHelper.ICON_URL_PREFIX +item.icon;
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(this.context)
                .load(iconURL);
        requestBuilder.apply(AppHelper.getImageOptions());
        requestBuilder.into(itemListHolder.icon);

        itemListHolder.text.setText(item.name);

        // The count shows only for numList 1 together with category 1, formatted in the default
        // locale from the list_count string; the GONE branch resets rows recycled from a block
        // that showed it.
        if (this.config.numList == 1 && item.category == 1) {
            itemListHolder.textNum.setVisibility(View.VISIBLE);
            itemListHolder.textNum.setText(String.format(Locale.getDefault(), context.getString(R.string.list_count), item.listCount));
        } else {
            itemListHolder.textNum.setVisibility(View.GONE);
        }

        if (this.config.premiumFlag) {
            int color = this.config.colorFont;
            // -1 means keep the layout's colors; any other value recolors both the name and the
            // count.
            if (color != -1) {
                itemListHolder.text.setTextColor(color);
                itemListHolder.textNum.setTextColor(this.config.colorFont);
            }
        }

        return v;
    }

    public static class ItemListHolder {
        public final ImageView icon;
        public final TextView text;
        public final TextView textNum;

        public ItemListHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.component_icon);
            text = (TextView) v.findViewById(R.id.component_text);
            textNum = (TextView) v.findViewById(R.id.component_text_num);
        }
    }
}
