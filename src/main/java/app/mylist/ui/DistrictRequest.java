package app.mylist.ui;

import com.caltano.olanojek.helper.AppHelper;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import java.util.HashMap;
import java.util.Map;

/**
 * POST form asking for the subdistricts of the selected city.
 */
class DistrictRequest extends o {
    final DistrictFragment district;


    DistrictRequest(DistrictFragment district, int method, String url, b_2 responseListener, a_2 errorListener) {
        super(method, url, responseListener, errorListener);
        this.district = district;

    }


    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();


        params.put(AppHelper.KEY_TOKEN, this.district.loader.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, this.district.loader.getLanguage());
        // selection must be set before sending, otherwise this dereference fails.
        params.put("city", String.valueOf(this.district.selection.cityId));



        return params;
    }
}
