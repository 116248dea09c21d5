package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import com.caltano.olanojek.helper.AppHelper;

    /*-----------------request province---*/
class ProvinceRequest extends o {
    /**
     * POST body for the province list; the session is read when the request builds its params, not
     * at construction.
     */
    final ProvinceFragment fragment;

    ProvinceRequest(ProvinceFragment fragment, int i, String s, b_2<String> b_, a_2 a_) {
        super(i, s, b_, a_);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // session is set in fetchProvinces before this request is queued, so it is non-null here.
        params.put(AppHelper.PARAM_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.session.getLanguage());
        return params;
    }
}
