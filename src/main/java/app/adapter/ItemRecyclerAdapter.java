/*
 * Binds each Block of an AppInfo's component list to a RecyclerView cell and makes the cells
 * clickable. onCreateViewHolder inflates the configured layout and caches its views in
 * ItemRecyclerHolder. onBindViewHolder loads the icon with Glide and sets the name, count label,
 * font color and border from the shared AppInfo, then attaches an ItemClickListener. The context
 * and config fields are package-visible because that listener reads them back when a cell is
 * tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import app.model.AppInfo;
import app.model.Block;

import java.util.ArrayList;
import java.util.Locale;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<ItemRecyclerAdapter.ItemRecyclerHolder> {

    private ArrayList<Block> items;
    private int layoutId;
    Context context;
    AppInfo config;

    public ItemRecyclerAdapter(Context context, int layoutId, AppInfo config) {
        this.context = context;
        this.layoutId = layoutId;
        this.config = config;
        // Shares the config's list object; getItemCount reads it, so a change to config.components
        // shows up only after the adapter is notified.
        this.items = config.components;
    }

    @Override
    public ItemRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new ItemRecyclerHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRecyclerHolder holder, int position) {
        Block item = items.get(position);

        String iconURL = AppHelper.ICON_URL_PREFIX +item.icon;

        RequestBuilder<Drawable> requestBuilder = Glide
                .with(this.context)
                .load(iconURL);
        requestBuilder.apply(AppHelper.getImageOptions());
        requestBuilder.into(holder.icon);

        holder.text.setText(item.name);

        // A visible count needs numList 1 and category 1 together; otherwise the label is set to
        // GONE, which also clears a recycled holder that last showed a count.
        if (this.config.numList == 1 && item.category == 1) {
            holder.textNum.setVisibility(View.VISIBLE);
            holder.textNum.setText(String.format(Locale.getDefault(), context.getString(R.string.list_count), item.listCount));
        } else {
            holder.textNum.setVisibility(View.GONE);
        }

        if (this.config.premiumFlag) {
            int color = this.config.colorFont;
            // -1 skips recoloring, so the layout's own text colors remain.
            if (color != -1) {
                holder.text.setTextColor(color);
                holder.textNum.setTextColor(this.config.colorFont);
            }
        }

        // The border is set or cleared on every bind because holders are reused across positions.
        if (this.config.borderType == 1) {
            holder.gridLayout.setBackgroundResource(R.drawable.ap_v_g_b);
        } else {
            holder.gridLayout.setBackground(null);
        }

        // A new listener is made on each bind and captures the position of this bind, so a click
        // reports that index until the holder is bound again.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Views are looked up once when the holder is created and reused across binds.
     */
    public static class ItemRecyclerHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;
        public TextView textNum;
        public RelativeLayout gridLayout;

        public ItemRecyclerHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.component_icon);
            text = (TextView) v.findViewById(R.id.component_text);
            textNum = (TextView) v.findViewById(R.id.component_text_num);
            gridLayout = (RelativeLayout) v.findViewById(R.id.list_grid_layout);
        }

    }
}
