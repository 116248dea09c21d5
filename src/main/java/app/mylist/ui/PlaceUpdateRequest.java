/*
 * Builds the form body for the place update POST from the owner fragment's session, list model and
 * style spinner. Booleans go out as "1" or "0" and numbers through String.valueOf. Origin fields
 * and the seven day schedules are added only when setOriginFlag is true. Relation fields are added
 * only when their change flags are set, so each key appears only when its condition holds.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class PlaceUpdateRequest extends StringRequest {
    final MyListPlaceFragment2 owner;



    PlaceUpdateRequest(MyListPlaceFragment2 owner, int method, String url, Listener responseListener, ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());

        params.put("component_view_uid", this.owner.myList.componentViewUid);
        params.put("view_uid", this.owner.myList.viewUid);
        params.put("title", this.owner.myList.title);
        params.put("content", this.owner.myList.content);
        params.put("purchasable", this.owner.myList.purchasable ? "1" : "0");
        params.put("price", String.valueOf(this.owner.myList.price));
        params.put("working_hour", this.owner.myList.workingHour ? "1" : "0");
        params.put("by_appointment", this.owner.myList.byAppointment ? "1" : "0");
        params.put("hide_image_flag", this.owner.myList.hideImageFlag ? "1" : "0");
        params.put("set_origin_flag", this.owner.myList.setOriginFlag ? "1" : "0");
        if (this.owner.myList.setOriginFlag) {
            params.put("origin_address", this.owner.myList.originAddress);
            params.put("origin_lat", String.valueOf(this.owner.myList.originLat));
            params.put("origin_lng", String.valueOf(this.owner.myList.originLng));

            // One pass per day, with keys taken by index from the fragment's key arrays, so
            // daySchedules and every key array need at least seven entries. A day 0 schedule
            // starting at 9:30 sends its start hour key as "9" and start minute key as "30".
            for (int i=0; i < 7; i++) {
                params.put(MyListPlaceFragment2.DAY_KEYS[i], this.owner.myList.daySchedules[i].enabled ? "1" : "0");
                params.put(MyListPlaceFragment2.START_HOUR_KEYS[i], String.valueOf(this.owner.myList.daySchedules[i].startHour));
                params.put(MyListPlaceFragment2.START_MINUTE_KEYS[i], String.valueOf(this.owner.myList.daySchedules[i].startMinute));
                params.put(MyListPlaceFragment2.END_HOUR_KEYS[i], String.valueOf(this.owner.myList.daySchedules[i].endHour));
                params.put(MyListPlaceFragment2.END_MINUTE_KEYS[i], String.valueOf(this.owner.myList.daySchedules[i].endMinute));
            }
        }

        // The style is the spinner's current position, read from the live view when Volley builds
        // the body, so the view must still exist then.
        params.put("style", String.valueOf(owner.holder.styleSpinner.getSelectedItemPosition()));


        // Relation
        if (owner.myList.changeComponentViewUid) {
            params.put("change_component_view_uid", "1");
        }
        if (owner.myList.changeParentViewUid) {
            params.put("change_parent_view_uid", "1");
            // A null parent uid is left out, while change_parent_view_uid is still sent as "1".
            if (owner.myList.parentViewUid != null) {
                params.put("parent_view_uid", owner.myList.parentViewUid);
            }
        }


        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));


        return params;
    }
}
