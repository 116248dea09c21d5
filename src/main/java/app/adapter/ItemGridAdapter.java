/*
 * Binds each Block of an AppInfo's component list to a grid cell for an AdapterView. getView
 * reuses the offered view or inflates the given layout, then finds the cell's child views through
 * ItemGridHolder. It starts a Glide icon load from AppHelper's URL prefix plus the block's icon
 * field. It then applies the name, an optional count label, a premium-only font color and an
 * optional border, all read from the shared AppInfo. The count label and the border each set both
 * outcomes, so a recycled cell does not keep what it showed for an earlier block.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.AppInfo;
import app.model.Block;

import java.util.ArrayList;
import java.util.Locale;

public class ItemGridAdapter extends ArrayAdapter<Block> {
    private ArrayList<Block> items;
    private int layoutId;
    private Context context;
    private AppInfo config;

    public ItemGridAdapter(Context context, int layoutId, AppInfo config) {
        super(context, layoutId);
        this.context = context;
        this.layoutId = layoutId;
        this.config = config;
        // The list reference is shared with config, not copied, so the count follows
        // config.components; the ArrayAdapter superclass is given no items, and getCount is
        // overridden instead.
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

        ItemGridHolder itemGridHolder = new ItemGridHolder(v);
        v.setTag(itemGridHolder);

        String iconURL = AppHelper.ICON_URL_PREFIX +item.icon;
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(this.context)
                .load(iconURL);
        requestBuilder.apply(AppHelper.getImageOptions());
        // Glide loads the icon asynchronously into the view, using the image options from
        // AppHelper.
        requestBuilder.into(itemGridHolder.icon);

        itemGridHolder.text.setText(item.name);

        // The count shows only when the config sets numList to 1 and the block's category is 1;
        // for example numList 1 with category 2 hides it. Setting GONE in the other branch clears
        // a label left visible on a recycled cell.
        if (this.config.numList == 1 && item.category == 1) {
            itemGridHolder.textNum.setVisibility(View.VISIBLE);
            itemGridHolder.textNum.setText(String.format(Locale.getDefault(), context.getString(R.string.list_count), item.listCount));
        } else {
            itemGridHolder.textNum.setVisibility(View.GONE);
        }

        if (this.config.premiumFlag) {
            int color = this.config.colorFont;
            // A value of -1 leaves the layout's own text colors in place; any other value is
            // applied to both the name and the count.
            if (color != -1) {
                itemGridHolder.text.setTextColor(color);
                itemGridHolder.textNum.setTextColor(this.config.colorFont);
            }
        }

        // borderType 1 draws the border drawable behind the cell; any other value removes the
        // background, so recycled cells do not keep it.
        if (this.config.borderType == 1) {
            itemGridHolder.gridLayout.setBackgroundResource(R.drawable.ap_v_g_b);
        } else {
            itemGridHolder.gridLayout.setBackground(null);
        }

        return v;
    }

    /**
     * Looks up the four child views by id; the layout given to the adapter must contain these ids
     * for binding to work.
     */
    public static class ItemGridHolder {
        public final ImageView icon;
        public final TextView text;
        public final TextView textNum;
        public final RelativeLayout gridLayout;

        public ItemGridHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.component_icon);
            text = (TextView) v.findViewById(R.id.component_text);
            textNum = (TextView) v.findViewById(R.id.component_text_num);
            gridLayout = (RelativeLayout) v.findViewById(R.id.list_grid_layout);
        }
    }
}
