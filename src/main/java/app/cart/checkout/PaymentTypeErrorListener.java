/*
 * Logs a failed payment-type load with its message; the screen gets no other feedback and the
 * request is not retried here.
 */
package app.cart.checkout;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentTypeErrorListener implements Response.ErrorListener {
   final PaymentTypeFragment owner;
   PaymentTypeErrorListener(PaymentTypeFragment p){owner=p;}
   @Override
   public void onErrorResponse(VolleyError error) {
      // A null error message is printed as "null" by String.format.
      Log.e(PaymentTypeFragment.TAG, String.format(
              "[%s][%s] %s"
              , "view_payment_type", AppHelper.LOG_ERROR
              , error.getMessage())
      );
   }
}
