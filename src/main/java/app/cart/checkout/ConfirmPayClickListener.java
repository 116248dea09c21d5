/*
 * Opens the payment confirmation screen for the checkout's order, then finishes the current
 * activity.
 */
package app.cart.checkout;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderConfirmPaymentActivity;
import com.caltano.olanojek.helper.AppHelper;

class ConfirmPayClickListener implements View.OnClickListener {
    final CheckoutFragment owner;
    ConfirmPayClickListener(CheckoutFragment p){owner=p;}
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), OrderConfirmPaymentActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, owner.orderId);
        owner.startActivity(intent);
        // Finishing here takes the checkout screen off the back stack, so Back from confirmation
        // does not return to it.
        owner.getActivity().finish();
    }
}
