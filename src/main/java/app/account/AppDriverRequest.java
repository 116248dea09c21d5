package app.account;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Driver/app status request.
 */
class AppDriverRequest extends StringRequest {
    final MyUserAddressFragment settingFragment;

    AppDriverRequest(MyUserAddressFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.settingFragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The view uid is sent under KEY_APP_VIEW_UID and also under the literal key view_uid; if the
        // constant equals that literal, the second put overwrites the first with the same value.
        params.put(AppHelper.KEY_APP_VIEW_UID, settingFragment.getString(R.string.app_view_uid));
        params.put(AppHelper.KEY_LANGUAGE, settingFragment.session.getLanguage());
        params.put(AppHelper.KEY_TOKEN, settingFragment.session.getUserToken());
        params.put("view_uid", settingFragment.getString(R.string.app_view_uid));

        return params;
    }
}
