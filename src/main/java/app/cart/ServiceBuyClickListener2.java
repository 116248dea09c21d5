/*
 * Buy-button handler for type 1 rows of CartAdapter2. It starts CartServiceAct with the item's
 * view uid and app view uid, using the item object captured when the row was bound.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.helper.AppHelper;

import app.model.ShopItem;

class ServiceBuyClickListener2 implements View.OnClickListener {
    final CartAdapter2 adapter;
    final ShopItem item;

    ServiceBuyClickListener2(CartAdapter2 adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View ignored) {
        Intent intent = new Intent(adapter.getContext(), CartServiceAct.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.viewUid);
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, item.appViewUid);
        adapter.context.startActivity(intent);
    }
}
