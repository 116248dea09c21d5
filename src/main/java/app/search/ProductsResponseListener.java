/*
 * Parses the search response. When the error flag is false, it appends the products to the
 * fragment and stores the server's page counters; otherwise it logs the server message. Every
 * path, including malformed JSON, ends in hideLoading.
 */
package app.search;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltano.olanojek.helper.AppHelper;

class ProductsResponseListener implements Response.Listener<String> {
    final SearchProductFragment fragment;

    ProductsResponseListener(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(SearchProductFragment.TAG, String.format("[%s][%s] %s", "load_search_product", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject result = new JSONObject(response);
            if (!result.getBoolean(AppHelper.KEY_ERROR)) {
                JSONObject products = result.getJSONObject("products");
                // Items are bound before the counters are read. A response that lacks currentPage
                // or numPage therefore still shows its items but keeps the old counts.
                fragment.bindProducts(products.getJSONArray("item"));
                fragment.currentPage = products.getInt("currentPage");
                fragment.totalPages = products.getInt("numPage");
            } else {
                String message = result.getString(AppHelper.KEY_MESSAGE);
                Log.e(SearchProductFragment.TAG, String.format("[%s][%s] %s", "load_search_product",
                        AppHelper.LOG_ERROR, message));
            }
            // Runs after the counters change. So currentPage 1 of numPage 3 leaves the reload
            // button visible, while 3 of 3 hides it.
            fragment.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.hideLoading();
        }
    }
}
