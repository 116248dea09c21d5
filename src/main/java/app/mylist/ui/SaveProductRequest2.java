package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Save product data request, which used to save all product data field within the form.
 *
 */
class SaveProductRequest2 extends StringRequest {

    final MyListPlaceFragment fragment;

    /**
     * Required constructor to create this object
     * @param method HTTP method
     * @param url URL which to connect to
     * @param listener the function to be executed whenever a request get a successful response
     * @param errorListener the function to be executed when a request get an error response
     */
    SaveProductRequest2(MyListPlaceFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * @return Map Data to be sent to api
     */
    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.prefs.getLanguage());

        params.put("component_view_uid", fragment.myList.componentViewUid);
        params.put("title", fragment.myList.title);
        params.put("content", fragment.myList.content);
        // Booleans are sent as "1" or "0".
        params.put("purchasable", fragment.myList.purchasable? "1" : "0");
        params.put("price", String.valueOf(fragment.myList.price));
        params.put("working_hour", fragment.myList.workingHour? "1" : "0");
        params.put("by_appointment", fragment.myList.byAppointment? "1" : "0");
        params.put("hide_image_flag", fragment.myList.hideImageFlag? "1" : "0");
        params.put("set_origin_flag", fragment.myList.setOriginFlag? "1" : "0");

        // Origin details and the week schedule are sent only when the origin flag is set;
        // otherwise those keys are absent.
        if (fragment.myList.setOriginFlag) {
            params.put("origin_address", fragment.myList.originAddress);
            params.put("origin_lat", String.valueOf(fragment.myList.originLat));
            params.put("origin_lng", String.valueOf(fragment.myList.originLng));

            // Seven days, so daySchedules and every key array must have at least seven entries.
            for (int i = 0; i < 7; i++) {

                params.put(MyListPlaceFragment.DAY_KEYS[i], fragment.myList.daySchedules[i].enabled ? "1" : "0");
                params.put(MyListPlaceFragment.START_HOUR_KEYS[i], String.valueOf(fragment.myList.daySchedules[i].startHour));
                params.put(MyListPlaceFragment.START_MINUTE_KEYS[i], String.valueOf(fragment.myList.daySchedules[i].startMinute));
                params.put(MyListPlaceFragment.END_HOUR_KEYS[i], String.valueOf(fragment.myList.daySchedules[i].endHour));
                params.put(MyListPlaceFragment.END_MINUTE_KEYS[i], String.valueOf(fragment.myList.daySchedules[i].endMinute));
            }
        }

        // Style is sent as the spinner's zero-based position, not its label.
        params.put("style", String.valueOf(fragment.views.styleSpinner.getSelectedItemPosition()));

        // parent_view_uid is left out entirely when null rather than sent empty.
        if (fragment.myList.parentViewUid != null) {
            params.put("parent_view_uid", fragment.myList.parentViewUid);
        }

        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

        return params;
    }
}
