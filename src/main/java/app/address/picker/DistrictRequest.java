package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POSTs with the token, the language and the chosen city id, which is -1 when no city was picked.
 * It needs loadingDialog set, and that happens only when online.
 */
class DistrictRequest extends o {

    final DistrictListFragment fragment;

    DistrictRequest(final DistrictListFragment fragment, final int method, final String url, final b_2<String> listener, final a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.loadingDialog.getLanguage());
        params.put("city", String.valueOf(fragment.address.cityId));
        return params;
    }

}
