/*
 * Reloads the item by calling openItemDetail on the owning ItemViewFragment2.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class RefreshClick implements View.OnClickListener {
    @NonNull final ItemViewFragment2 owner;

    RefreshClick(@NonNull ItemViewFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openItemDetail();
    }
}
