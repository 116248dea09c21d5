package app.mylist.ui;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import static com.caltano.olanojek.helper.AppUtils.KEY_LANGUAGE;
import static com.caltano.olanojek.helper.AppUtils.KEY_TOKEN;

/**
 * POST request for the province list, carrying the user token and language.
 */
class ProvinceRequest extends o {
    final ProvinceFragment fragment;

    ProvinceRequest(ProvinceFragment fragment, int method, String url, b_2<String> listener,
                        a_2 errorListener) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<>();
        // loader is set in loadProvinces before this request is built, so it is not null here.
        params.put(KEY_TOKEN, fragment.loader.getUserToken());
        params.put(KEY_LANGUAGE, fragment.loader.getLanguage());

        return params;
    }
}
