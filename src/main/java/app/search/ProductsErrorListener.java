package app.search;

import android.util.Log;

import c.a.a.s;
import c.a.a.x;

import com.caltano.olanojek.helper.AppHelper;

class ProductsErrorListener implements s.a_2 {
    final SearchProductFragment fragment;

    ProductsErrorListener(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(x error) {
        Log.e(SearchProductFragment.TAG, String.format("[%s][%s] %s", "load_search_product",
                AppHelper.LOG_ERROR, error.getMessage()));
        // Paging counters are not touched here, so the reload button reflects the last successful
        // page.
        fragment.hideLoading();
    }
}
