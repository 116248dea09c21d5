/*
 * Turns the server's reply to the service cart request into a SupplierCart on CartServiceFragment.
 * A reply whose error flag is false and that has a "cart" entry replaces fragment.cart, resets its
 * payment choice and links it to the source id. It also hands the cart to a CartServiceAct host
 * and updates the discount row. A reply flagged as an error is logged and shown as a toast.
 */
package app.cart.checkout;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.SupplierCart;

import org.json.JSONException;
import org.json.JSONObject;

class CartResponseListener implements Response.Listener<String> {

	final CartServiceFragment fragment;

	CartResponseListener (CartServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		Log.d(
			CartServiceFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_cart_app",
				AppHelper.LOG_RESPONSE,
				response
			)
		);
		try {
			JSONObject r = new JSONObject(response);
			// getBoolean throws when the error key is absent, so that case lands in the catch
			// below like any malformed reply. A null or missing "cart" with no error leaves the
			// fragment's cart untouched.
			if (!r.getBoolean(AppHelper.KEY_ERROR)) {
				if (!r.isNull("cart")) {
					JSONObject c = r.getJSONObject("cart");
					fragment.cart = new SupplierCart(c, 2);
					// -1 means no payment type has been chosen yet
					fragment.cart.statusCode = -1;
					fragment.cart.supplierViewUid = fragment.sourceId;
					// Hands the cart to the host activity only when it is a CartServiceAct; other hosts
					// keep it in the fragment alone.
					if (fragment.getActivity() instanceof CartServiceAct) {
						CartServiceAct activity = (CartServiceAct) fragment.getActivity();
						activity.setCart(fragment.cart);
					}
					// Must run after the assignment above, because updateDiscountVisibility reads
					// cart.discountFlag.
					fragment.updateDiscountVisibility();
				}
			} else {
				String message = r.getString(AppHelper.KEY_MESSAGE);
				Log.e(
					CartServiceFragment.TAG,
					String.format(
						"[%s][%s] %s",
						"view_cart_app",
						AppHelper.LOG_ERROR,
						message
					)
				);
				Toast.makeText(
					fragment.getContext(),
					message,
					Toast.LENGTH_SHORT
				).show();
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and the screen keeps whatever cart it had.
			e.printStackTrace();
		}
	}

}
