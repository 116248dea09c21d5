/*
 * Volley string request for the city list that builds its form parameters from the owning
 * fragment: the user token and language from its preferences, and the province id of its shared
 * list.
 */
package app.mylist.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

class CityListRequest extends StringRequest {
    final CitySelectFragment cityFragment;
    CityListRequest(CitySelectFragment mFragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        cityFragment = mFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, cityFragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, cityFragment.prefs.getLanguage());
        params.put("province", String.valueOf(cityFragment.myList.provinceId));
        return params;
    }
}
