package app.cart.checkout;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the tapped service on the cart and returns to the cart form, which works out the totals.
 */
class ExpeditionServiceClickListener implements AdapterView.OnItemClickListener {
    final ExpeditionTypeFragment owner;

    ExpeditionServiceClickListener(ExpeditionTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.cartData.expedition = owner.services.get(position);
        owner.cartData.warehouseName = owner.services.get(position).code;
        owner.getActivity().onBackPressed();
    }
}
