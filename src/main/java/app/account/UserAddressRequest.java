package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the settings address form: the address fields, the chosen language (sent as the request
 * language) and the newsletter flag. Form values are captured at construction.
 */
class UserAddressRequest extends StringRequest {
    final MyUserAddressFragment fragment;
    final String fullName, phoneNumber, address, province, city, district, language, subscribe;

    UserAddressRequest(MyUserAddressFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                       String fullName, String phoneNumber, String address, String province, String city, String district,
                       String language, String subscribe) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.language = language;
        this.subscribe = subscribe;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, language);
        params.put("full_name", fullName);
        params.put("phone_number", phoneNumber);
        params.put("address", address);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("subscribe", subscribe);
        return params;
    }
}
