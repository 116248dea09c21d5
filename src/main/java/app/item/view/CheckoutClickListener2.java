package app.item.view;

import android.view.View;

class CheckoutClickListener2 implements View.OnClickListener {

    final ItemDetailFragment2 fragment;

    CheckoutClickListener2(ItemDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the item has an app view identifier.
        if (fragment.item.appViewUid != null)
            fragment.openCompose();
    }

}
