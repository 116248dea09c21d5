/*
 * Fills PaymentTypeFragment's list from the server's payment type reply. On success each entry
 * becomes an Option, and the new list replaces fragment.paymentMethods. A fresh DetailAdapter and
 * a PaymentTypeItemClickListener are then attached, so a tap records the choice. A reply flagged
 * as an error is logged and toasted, and a reply with no list closes the activity with RESULT_OK.
 */
package app.cart.checkout;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.cart.adapter.DetailAdapter;
import app.model.Option;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentTypeResponseListener implements Response.Listener<String> {

	final PaymentTypeFragment fragment;

	PaymentTypeResponseListener(PaymentTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		Log.d(
			PaymentTypeFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_payment_type",
				AppHelper.LOG_RESPONSE,
				response
			)
		);
		JSONObject r;
		try {
			r = new JSONObject(response);
			if (!r.getBoolean(AppHelper.KEY_ERROR)) {
				if (!r.isNull("payment_type")) {
					JSONArray c = r.getJSONArray("payment_type");
					int count = c.length();
					ArrayList<Option> paymentMethods = new ArrayList<Option>();
					for (int i = 0; i < count; i++) {
						Option paymentMethod = new Option();
						// Option fields are reused for payment data: sortOrder holds the server
						// id, name the title and value the detail text.
						paymentMethod.sortOrder    = c.getJSONObject(i).getInt("id");
						paymentMethod.name         = c.getJSONObject(i).getString("title");
						paymentMethod.value        = c.getJSONObject(i).getString("detail");
						paymentMethods.add(paymentMethod);
					}
					// Assigned before the adapter is built, so the adapter and
					// PaymentTypeItemClickListener index the same list and a tapped position maps
					// straight to an entry here.
					fragment.paymentMethods = paymentMethods;
					DetailAdapter adapter = new DetailAdapter(fragment.getActivity(), R.layout.list_cart_payment_type, fragment.paymentMethods);
					fragment.views.list.setAdapter(adapter);
					fragment.views.list.setOnItemClickListener(new PaymentTypeItemClickListener(this));
				} else {
					// A null list without an error flag closes the host activity and passes
					// RESULT_OK to its caller.
					fragment.getActivity().setResult(Activity.RESULT_OK);
					fragment.getActivity().finish();
				}
			} else {
				String message = r.getString(AppHelper.KEY_MESSAGE);
				Log.e(
					PaymentTypeFragment.TAG,
					String.format(
						"[%s][%s] %s",
						"view_payment_type",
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
			// A parse error leaves the previous list in place and is shown to the user.
			e.printStackTrace();
			Toast.makeText(
				fragment.getContext(),
				e.getMessage(),
				Toast.LENGTH_SHORT
			).show();
		}
	}

}
