package app.item.view;

import android.util.Log;

import c.a.a.s.a_2;
import c.a.a.x;
import com.caltano.olanojek.helper.AppHelper;

class ItemChildrenError implements a_2 {
    final ItemDetailFragment fragment;

    ItemChildrenError(final ItemDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(ItemDetailFragment.logTag, String.format("[%s][%s] %s", "view_item_children", AppHelper.REQUEST, error.getMessage()));
        // Hides the spinner. Paging values are unchanged, so the reload button reappears if pages
        // remain.
        fragment.updatePaging();
    }
}
