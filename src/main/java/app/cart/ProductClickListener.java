/*
 * Forwards a tap to AppHelper.openContactAction with the CtaAdapter's context, theme and
 * navigator, the stored BalanceAction and the profile given at construction. Nothing is checked or
 * changed here.
 */
package app.cart;

import android.view.View;

import app.model.BalanceAction;
import app.model.UserProfile;

import com.caltano.olanojek.helper.AppHelper;

class ProductClickListener implements View.OnClickListener {
    final CtaAdapter adapter;
    final BalanceAction item;
    final UserProfile info;

    ProductClickListener(CtaAdapter adapter, BalanceAction item, UserProfile info) {
        this.adapter = adapter;
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openContactAction(adapter.context,
                item,
                adapter.theme,
                adapter.navigator,
                info
        );
    }
}
