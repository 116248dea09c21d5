/*
 * Opens CartPPOBAct for one item when its buy button is tapped, passing the item's view uid and
 * app view uid as extras. CartAdapter attaches it to purchasable type 5 rows.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import app.model.ShopItem;

import com.caltano.olanojek.act.checkout.CartPPOBAct;
import com.caltano.olanojek.helper.AppHelper;

class PpobBuyClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final ShopItem item;

    PpobBuyClickListener(CartAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), CartPPOBAct.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, item.appViewUid);
        adapter.context.startActivity(intent);
    }
}
