package app.item.view;

import android.view.View;

// ItemViewFragment2
class ProceedClickListener implements View.OnClickListener {
    final ItemViewFragment2 host;

    ProceedClickListener(ItemViewFragment2 host) {
        this.host = host;
    }

    /**
     * The buy button: opens the PPOB cart once the item has a seller app to buy from.
     */
    @Override
    public void onClick(View v) {
        if (host.item.appViewUid != null)
            host.openCart();
    }
}
