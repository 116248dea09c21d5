/*
 * Builds the POST body for updating a service item from the owner fragment's session and list
 * model. Flags go out as "1" or "0" and the price through String.valueOf. Unlike the place
 * request, all seven day schedules are always included, whatever the origin or working-hour flags
 * say. Relation keys are added only when their change flags are set.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

class ServiceUpdateRequest extends StringRequest {
    final MyListServiceFragment owner;

    ServiceUpdateRequest(MyListServiceFragment owner, int method, String url, Listener responseListener, ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put(AppHelper.KEY_TOKEN, this.owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, this.owner.session.getLanguage());
        params.put("component_view_uid", this.owner.listModel.componentViewUid);
        params.put("view_uid", this.owner.listModel.viewUid);
        params.put("title", this.owner.listModel.title);
        params.put("content", this.owner.listModel.content);
        params.put("purchasable", this.owner.listModel.purchasable ? "1" : "0");
        params.put("price", String.valueOf(this.owner.listModel.price));
        params.put("working_hour", this.owner.listModel.workingHour ? "1" : "0");
        params.put("by_appointment", this.owner.listModel.byAppointment ? "1" : "0");

        // Keys come by index from the fragment's static key arrays, so those arrays and
        // daySchedules need at least seven entries; a day ending at 18:05 sends "18" and "5" under
        // its end hour and end minute keys.
        for (int i = 0; i < 7; i++) {
            params.put(MyListServiceFragment.dayKeys[i], this.owner.listModel.daySchedules[i].enabled ? "1" : "0");
            params.put(MyListServiceFragment.startHourKeys[i], String.valueOf(this.owner.listModel.daySchedules[i].startHour));
            params.put(MyListServiceFragment.startMinuteKeys[i], String.valueOf(this.owner.listModel.daySchedules[i].startMinute));
            params.put(MyListServiceFragment.endHourKeys[i], String.valueOf(this.owner.listModel.daySchedules[i].endHour));
            params.put(MyListServiceFragment.endMinuteKeys[i], String.valueOf(this.owner.listModel.daySchedules[i].endMinute));
        }

        if (this.owner.listModel.changeComponentViewUid) {
            params.put("change_component_view_uid", "1");
        }
        // With the change flag set, a null parent uid is simply omitted while
        // change_parent_view_uid stays "1".
        if (this.owner.listModel.changeParentViewUid) {
            params.put("change_parent_view_uid", "1");
            if (this.owner.listModel.parentViewUid != null) {
                params.put("parent_view_uid", this.owner.listModel.parentViewUid);
            }
        }
        params.put(AppHelper.KEY_APP_VIEW_UID, this.owner.getString(R.string.app_view_uid));
        return params;
    }
}
