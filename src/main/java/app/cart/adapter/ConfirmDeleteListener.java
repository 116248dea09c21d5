package app.cart.adapter;

import android.content.DialogInterface;

/**
 * Positive-button handler of the delete dialog; hands the captured id and row index to
 * performDelete.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CartAdapter adapter;
    final String itemId;
    final int position;

    ConfirmDeleteListener(CartAdapter adapter, String itemId, int position) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.performDelete(itemId, position);
    }

}
