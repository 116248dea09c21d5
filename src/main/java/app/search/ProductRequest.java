package app.search;

import c.a.a.a.o;
import c.a.a.s;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class ProductRequest extends o {
    final SearchProductFragment fragment;

    ProductRequest(SearchProductFragment fragment, int requestCode, String url, s.b_2 response, s.a_2 error) {
        super(requestCode, url, response, error);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.progressDialog.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.progressDialog.getLanguage());
        params.put(AppHelper.PARAM_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        params.put("currentPage", String.valueOf(fragment.currentPage));
        // The query is sent only when set; searchCode is always sent.
        if (fragment.searchQuery != null) {
            params.put("searchQuery", fragment.searchQuery);
        }
        params.put("searchCode", String.valueOf(fragment.searchCode));
        return params;
    }
}
