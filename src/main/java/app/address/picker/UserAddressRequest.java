package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.a_2;
import c.a.a.s.b_2;

import com.caltano.olanojek.helper.AppHelper;

    /*--------------------- request user address---*/
class UserAddressRequest extends o {
    /**
     * POST body for loading the signed-in user's address.
     */
    final AddressFormFragment fragment;

    UserAddressRequest(AddressFormFragment fragment, int i, String s, b_2<String> b_, a_2 a_) {
        super(i, s, b_, a_);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // The token and language come from fragment.loadingDialog, which must be set before the
        // request is sent.
        params.put(AppHelper.PARAM_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.PARAM_LANGUAGE, fragment.loadingDialog.getLanguage());
        return params;
    }
}
