/*
 * Parses the nearby-products JSON reply. On success it stores the page counters on the search
 * fragment and passes the item array to showProducts. A server error is only logged, and a JSON
 * failure shows a toast. The reload button and loading view are reset afterwards in every case.
 */
package app.messageheader;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

class NearMeResponseListener implements Response.Listener<String> {

    final SearchNearMeFragment fragment;

    NearMeResponseListener(SearchNearMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(SearchNearMeFragment.TAG, String.format("[%s][%s] %s",
                "load_search_near_me", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jObj = new JSONObject(response);
            // A missing error flag or a missing products object throws, so nothing is stored and
            // only the parse toast appears.
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                JSONObject obj = jObj.getJSONObject("products");
                // The page counters are stored only after both are read, and before the products
                // are shown, so a parse failure never leaves new products with stale counters.
                int currentPage = obj.getInt("currentPage");
                int totalPages = obj.getInt("numPage");
                fragment.currentPage = currentPage;
                fragment.totalPages = totalPages;
                fragment.showProducts(obj.getJSONArray("item"));
            } else {
                // A server error reaches the log only; no toast tells the user.
                final String errorMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(SearchNearMeFragment.TAG, String.format("[%s][%s] %s",
                        "load_search_near_me", AppHelper.LOG_ERROR, errorMsg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), "Json error: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, so the loading state always ends.
        fragment.updateReloadButton();
    }
}
