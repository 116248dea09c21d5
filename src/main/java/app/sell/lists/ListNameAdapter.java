/*
 * Lists Block entries by name, and tapping a row opens the list-creation screen for that block.
 * For each row, getView sets the name and attaches a new CreateListClickListener bound to that
 * row's block. The fragment field is package-visible so the listener can start the activity
 * through it and have the result delivered there.
 */
package app.sell.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Block;
import app.partner.PartnerProductFragment;

import com.caltano.olanojek.R;

import java.util.ArrayList;

public class ListNameAdapter extends ArrayAdapter<Block> {
    private Context context;
    private int layoutRes;
    private ArrayList<Block> entries;
    PartnerProductFragment listener;

    public ListNameAdapter(Context context, int resource, ArrayList<Block> entries, PartnerProductFragment listener) {
        super(context, resource);
        this.context = context;
        layoutRes = resource;
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        NameHolder holder = new NameHolder(view);
        view.setTag(holder);
        final Block item = entries.get(position);
        holder.name.setText(item.name);

        // The listener is replaced on every bind, so a recycled row opens the block it now shows
        // rather than the one it showed before.
        view.setOnClickListener(new CreateListClickListener(ListNameAdapter.this, item));

        return view;
    }
    
    public static class NameHolder {
        public final TextView name;

        public NameHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
