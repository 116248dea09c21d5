package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import com.caltano.olanojek.helper.AppHelper;

/**
 * POSTs with the token, the language and the chosen province id. It needs loadingDialog and
 * address set before the queue calls getParams.
 */
class CityRequest extends o {

    final CityListFragment fragment;

    CityRequest(final CityListFragment fragment, final int method, final String url, final b_2<String> listener, final a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put(AppHelper.PARAM_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.loadingDialog.getLanguage());
        // A province id of -1 is sent when no province was chosen.
        params.put("province", String.valueOf(fragment.address.provinceId));
        return params;
    }

}
