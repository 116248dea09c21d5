package app.item.view;

import android.view.View;

/**
 * Click handler that opens the item detail screen.
 */
class OpenItemClickListener implements View.OnClickListener {

    final ItemDetailFragment2 fragment;

    OpenItemClickListener(ItemDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openItemDetail();
    }

}
