package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Only logs a failed payment-type load; the user gets no message.
 */
class PaymentTypeErrorListener implements c.a.a.s.a_2 {
   final PaymentTypeFragment owner;
   PaymentTypeErrorListener(PaymentTypeFragment p){owner=p;}
   @Override
   public void onErrorResponse(c.a.a.x error) {
      Log.e(PaymentTypeFragment.TAG, String.format(
              "[%s][%s] %s"
              , "view_payment_type", AppHelper.LOG_ERROR
              , error.getMessage())
      );
   }
}
