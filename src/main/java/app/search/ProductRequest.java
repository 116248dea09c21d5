/*
 * Volley string request for one page of search results. Its form parameters are read from
 * SearchProductFragment when Volley asks for them, so they carry the fragment's current token,
 * language, page, query and search code.
 */
package app.search;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class ProductRequest extends StringRequest {
    final SearchProductFragment fragment;

    ProductRequest(SearchProductFragment fragment, int requestCode, String url, Response.Listener response, Response.ErrorListener error) {
        super(requestCode, url, response, error);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.progressDialog.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.progressDialog.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        // The page last reported by the server, or 0 right after reset().
        params.put("currentPage", String.valueOf(fragment.currentPage));
        // A null query is left out of the form rather than sent.
        if (fragment.searchQuery != null) {
            params.put("searchQuery", fragment.searchQuery);
        }
        params.put("searchCode", String.valueOf(fragment.searchCode));
        return params;
    }
}
