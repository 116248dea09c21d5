/*
 * Lists blocks by name, with each row showing the block's name in the layout's name text view.
 * Rows are recycled when the list passes in an old view, and the holder type is also used by
 * ItemAdapter.
 */
package app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Block;

import com.caltano.olanojek.R;

import java.util.ArrayList;

/**
 * Name adapter.
 * 
 */
public class NameAdapter extends ArrayAdapter<Block> {
	private Context context;
	private int layoutResId;
	private ArrayList<Block> names;

	// Constructor.
	public NameAdapter(Context context, int layoutResourceId,
			ArrayList<Block> names) {
		// No list is given to the parent class, so getCount is overridden to use names.
		super(context, layoutResourceId);

		this.context = context;
		this.layoutResId = layoutResourceId;
		this.names = names;
	}

	// View holder.
	public static class NameViewHolder {
		public final TextView nameView;

		public NameViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.name);
		}
	}
	
	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Block block = names.get(position);
		NameViewHolder holder;

		// Only a null view is inflated; a recycled row keeps its layout and is given a new holder.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResId,
					parent, false);
		}

		holder = new NameViewHolder(view);
		view.setTag(holder);

		holder.nameView.setText(block.name);

		return view;
	}
}
