package app.item.view;

import java.util.HashMap;
import java.util.Map;

import c.a.a.a.o;
import c.a.a.s.b_2;
import c.a.a.s.a_2;
import com.caltano.olanojek.helper.AppHelper;

/**
 * POST body for the driver lookup: session token, language, the item's view uid and a position.
 */
class DriverRequest extends o {

    final CheckoutFragment fragment;

    DriverRequest(final CheckoutFragment f, int method, String url, b_2<String> listener, a_2 errorListener) {
        super(method, url, listener, errorListener);
        fragment = f;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> raw = new HashMap<>();
        // Token and language come from the fragment's session, under the same keys
        // ItemChildrenRequest fills from its preferences.
        raw.put(AppHelper.FETCH_ORDER_TAG, fragment.session.getUserToken());
        raw.put(AppHelper.CHANGE_LANGUAGE_TAG, fragment.session.getLanguage());
        raw.put("item_view_uid", fragment.item.viewUid);
        raw.put("driver_lat", String.valueOf(fragment.defaultLatLng.a));
        raw.put("driver_lng", String.valueOf(fragment.defaultLatLng.b));

        return raw;
    }
}
