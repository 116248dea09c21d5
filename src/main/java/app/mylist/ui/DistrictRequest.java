/*
 * POST request for a city's districts that builds its form parameters from the fragment's state
 * each time they are asked for: token and language from its loader, plus the city id of its
 * selection.
 */
package app.mylist.ui;

import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class DistrictRequest extends StringRequest {
    final DistrictFragment district;


    DistrictRequest(DistrictFragment district, int method, String url, Listener responseListener, ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.district = district;

    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();


        // Read only when Volley builds the body, so the fragment's loader and selection must be
        // assigned before the request is queued.
        params.put(AppHelper.KEY_TOKEN, this.district.loader.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, this.district.loader.getLanguage());
        params.put("city", String.valueOf(this.district.selection.cityId));



        return params;
    }
}
