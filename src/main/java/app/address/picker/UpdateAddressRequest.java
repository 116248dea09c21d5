/*
 * POST request that saves an address. The form body holds the user token and language from the
 * fragment's loadingDialog, plus the six address fields captured when the request was built.
 */
package app.address.picker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import com.caltano.olanojek.helper.AppHelper;

/*------- Update Request ---*/
class UpdateAddressRequest extends StringRequest {
    final AddressFormFragment fragment;

    /**
     * Final copies taken at construction, so later form edits do not change the body that is sent.
     */
    final String  fullName, phoneNumber, address, province, city, district;

    UpdateAddressRequest(AddressFormFragment fragment, int i, String s, Listener<String> b_, ErrorListener a_, String fullName, String phoneNumber, String address, String province, String city, String district) {
        super(i, s, b_, a_);
        this.fragment = fragment;

        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // Unlike the address fields, token and language are read when Volley calls getParams, not
        // at construction.
        params.put(AppHelper.KEY_TOKEN, fragment.loadingDialog.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.loadingDialog.getLanguage());
        params.put("full_name", fullName);
        params.put("phone_number", phoneNumber);
        params.put("address", address);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        return params;
    }
}
