/*
 * Lists shop items by title, binding each row through NameAdapter's view holder to the name text
 * view. Rows are recycled when the list passes in an old view.
 */
package app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.model.ShopItem;

import java.util.ArrayList;

/**
 * Item adapter.
 *
 */
public class ItemAdapter extends ArrayAdapter<ShopItem> {
    private Context context;
    private int layoutResId;
    private ArrayList<ShopItem> items;

    // Constructor.
    public ItemAdapter(Context context, int layoutResourceId,
                       ArrayList<ShopItem> items) {
        // No list is given to the parent class, so getCount is overridden to use items.
        super(context, layoutResourceId);

        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ShopItem item = items.get(position);
        NameAdapter.NameViewHolder holder;

        // An old view is reused when given, but a new holder is created on each call.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId,
                    parent, false);
        }

        // Borrows NameAdapter's holder, so the layout given to this adapter needs a view with id
        // name.
        holder = new NameAdapter.NameViewHolder(view);
        view.setTag(holder);

        holder.nameView.setText(item.title);

        return view;
    }
}
