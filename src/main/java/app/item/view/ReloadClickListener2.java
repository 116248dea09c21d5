package app.item.view;

import android.view.View;

/**
 * Click handler that loads the next page of the item's children.
 */
class ReloadClickListener2 implements View.OnClickListener {

    final ItemDetailFragment fragment;

    ReloadClickListener2(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }

}
