package app.messageheader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Shows one page of nearby products and stores the paging state from the server.
 */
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
            boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                JSONObject obj = jObj.getJSONObject("products");
                // Products are shown before currentPage is updated. A parse failure after this
                // line can leave them shown with stale counters.
                fragment.showProducts(obj.getJSONArray("item"));
                fragment.currentPage = obj.getInt("currentPage");
                fragment.totalPages = obj.getInt("numPage");
            } else {
                final String errorMsg = jObj.getString(AppHelper.KEY_ERROR_MESSAGE);
                Log.e(SearchNearMeFragment.TAG, String.format("[%s][%s] %s",
                        "load_search_near_me", AppHelper.LOG_ERROR, errorMsg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded.
        fragment.updateReloadButton();
    }
}
