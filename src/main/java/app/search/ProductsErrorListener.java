/*
 * Handles a failed search request by logging the error message under the module name and hiding
 * the loading indicator. hideLoading then shows the reload button again only if currentPage is
 * still below totalPages.
 */
package app.search;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class ProductsErrorListener implements Response.ErrorListener {
    final SearchProductFragment fragment;

    ProductsErrorListener(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(SearchProductFragment.TAG, String.format("[%s][%s] %s", "load_search_product",
                AppHelper.LOG_ERROR, error.getMessage()));
        fragment.hideLoading();
    }
}
