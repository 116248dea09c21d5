/*
 * Picks the shipping option for CartFragment's cart out of the server's expedition type list. Each
 * courier entry is scanned for a service whose name equals cart.warehouseName. A match becomes
 * cart.expedition, and the totals are redrawn through bindTotals. A reply flagged as an error is
 * logged and toasted, and a reply with no list closes the activity with RESULT_OK.
 */
package app.cart.checkout;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.Expedition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExpeditionTypeResponseListener2 implements Response.Listener<String> {

	final CartFragment fragment;

	ExpeditionTypeResponseListener2(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		Log.d(
			CartFragment.TAG,
			String.format(
				"[%s][%s] %s",
				"view_expedition_type",
				AppHelper.LOG_RESPONSE,
				response
			)
		);
		JSONObject r;
		try {
			r = new JSONObject(response);
			if (!r.getBoolean(AppHelper.KEY_ERROR)) {
				if (!r.isNull("expedition_type")) {
					JSONArray c = r.getJSONArray("expedition_type");
					int count = c.length();
					for (int i = 0; i < count; i++) {
						String code = c.getJSONObject(i).getString("code").toUpperCase();
						JSONArray costs = c.getJSONObject(i).getJSONArray("costs");
						int costsCount = costs.length();
						for (int j = 0; j < costsCount; j++) {
							// Every match overwrites cart.expedition and redraws the totals, so
							// when several couriers match, the last one wins. With no match, the
							// previous expedition stays.
							if (costs.getJSONObject(j).getString("service").equals(fragment.cart.warehouseName)) {
								Expedition expedition = new Expedition();
								expedition.code         = costs.getJSONObject(j).getString("service");
								// The display name joins the upper-cased courier code and the
								// service; for example, code "jx" with service "EXP" gives "JX
								// EXP".
								expedition.name         = code + " " + costs.getJSONObject(j).getString("service");
								// Only the first cost entry is used. An empty array throws
								// JSONException, which stops the rest of the scan and is only
								// printed.
								JSONObject cost         = costs.getJSONObject(j).getJSONArray("cost").getJSONObject(0);
								expedition.cost         = cost.getInt("value");
								expedition.etd          = cost.getString("etd");
								fragment.cart.expedition = expedition;
								fragment.bindTotals();
							}
						}
					}
				} else {
					// A null list without an error flag closes the activity and passes RESULT_OK
					// to whichever activity started it.
					fragment.getActivity().setResult(Activity.RESULT_OK);
					fragment.getActivity().finish();
				}
			} else {
				String message = r.getString(AppHelper.KEY_MESSAGE);
				Log.e(
					CartFragment.TAG,
					String.format(
						"[%s][%s] %s",
						"view_expedition_type",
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
			e.printStackTrace();
		}
	}

}
