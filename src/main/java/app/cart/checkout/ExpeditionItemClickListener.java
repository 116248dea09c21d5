package app.cart.checkout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;

import app.model.Expedition;

/**
 * Applies the tapped expedition to the cart data; type 1 opens an item view for a result, and
 * other types return at once.
 */
class ExpeditionItemClickListener implements AdapterView.OnItemClickListener {
    final ExpeditionResponseListener outerListener;

    ExpeditionItemClickListener(ExpeditionResponseListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shipping code, expedition and warehouse are reset first so that nothing from an
        // earlier pick is left behind.
        outerListener.owner.selectedIndex = position;
        outerListener.owner.cartData.shippingCode = outerListener.owner.expeditionNames[outerListener.owner.selectedIndex];
        outerListener.owner.cartData.expedition = null;
        outerListener.owner.cartData.warehouseName = null;
        Expedition expedition = outerListener.owner.expeditions.get(outerListener.owner.selectedIndex);
        if (expedition.sortOrder == 1) {
            // Type 1 opens the linked item view for a result
            outerListener.owner.cartData.expedition = expedition;
            // This writes into the shared Expedition object stored in the list, not into a copy.
            outerListener.owner.cartData.expedition.code = outerListener.owner.expeditionNames[outerListener.owner.selectedIndex];
            outerListener.owner.cartData.warehouseName = outerListener.owner.expeditionNames[outerListener.owner.selectedIndex];
            Intent itmVAct = new Intent(outerListener.owner.getContext(), ItemViewActivity.class);
            itmVAct.putExtra(AppHelper.EXTRA_VIEW_UID, expedition.notes);
            itmVAct.putExtra(AppHelper.EXTRA_MODE, 1);
            if (outerListener .owner.cartData.parentViewUid != null) {
                itmVAct.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, outerListener.owner.cartData.parentViewUid);
            }

            outerListener .owner.startActivityForResult(itmVAct, AppHelper.REQUEST_ITEM);
        } else {
            // Type 2 keeps the listed expedition; any other type stores an empty Expedition, so
            // the expedition is never left null.
            if (expedition.sortOrder == 2) {
                outerListener.owner.cartData.expedition = expedition;
            } else {
                outerListener.owner.cartData.expedition = new Expedition();
            }

            outerListener.owner.getActivity().onBackPressed();
        }
    }
}
