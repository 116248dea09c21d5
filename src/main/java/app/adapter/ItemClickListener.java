/*
 * Click handler for recycler cells: opens the item screen through AppViewFactory with the
 * adapter's context and config and the cell position fixed when the listener was made.
 */
package app.adapter;

import android.view.View;

import com.caltano.olanojek.helper.AppViewFactory;

class ItemClickListener implements View.OnClickListener {
    final ItemRecyclerAdapter adapter;
    final int position;

    ItemClickListener(ItemRecyclerAdapter _a, int _p) { adapter = _a; position = _p; }

    @Override
    public void onClick(View view) {
        AppViewFactory.openItemFragment(adapter.context, adapter.config, position);
    }
}
