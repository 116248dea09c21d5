/*
 * Opens the order payment detail screen for the checkout's order id, leaving the current screen on
 * the back stack so Back returns to it.
 */
package app.cart.checkout;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

class OrderDetailClickListener implements View.OnClickListener {
    final CheckoutFragment owner;
    OrderDetailClickListener(CheckoutFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), OrderDetailPaymentActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, owner.orderId);
        owner.startActivity(intent);
    }
}
