/*
 * Leaves the purchase-success flow by triggering the host activity's back press, reaching the
 * fragment through the AddCartResponseListener it was built with.
 */
package app.item.view;

import android.view.View;

import androidx.annotation.NonNull;

class CloseCartClick implements View.OnClickListener {

    @NonNull final AddCartResponseListener owner;

    CloseCartClick(@NonNull AddCartResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.getActivity().onBackPressed();
    }
}
