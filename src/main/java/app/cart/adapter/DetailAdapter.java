package app.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Option;

import com.caltano.olanojek.R;

import java.util.ArrayList;

/**
 * Plain name/value rows for options. The passed list is read directly, so add/remove on the base
 * adapter has no effect.
 */
public class DetailAdapter extends ArrayAdapter<Option> {
    private Context context;
    private int layoutResId;
    private ArrayList<Option> items;

    public DetailAdapter (Context context, int layoutResId, ArrayList<Option> items) {
        super(context, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Option item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
        }
        // A new holder is made even for recycled views; the tag is set but never read here.
        DetailViewHolder holder = new DetailViewHolder(convertView);
        convertView.setTag(holder);
        holder.titleView.setText(item.name);
        holder.detailView.setText(item.value);
        return convertView;
    }

    public static class DetailViewHolder {

        public final TextView titleView;
        public final TextView detailView;

        public DetailViewHolder (View v) {
            titleView = (TextView) v.findViewById(R.id.title);
            detailView = (TextView) v.findViewById(R.id.detail);
        }

    }
}
