/*
 * Builds the form body of the request that creates a service entry. It reads owner.listData and
 * owner.session when Volley asks for the parameters, not when the request is constructed. Booleans
 * are sent as "1" or "0" and numbers as decimal text. Each of the seven day schedules adds five
 * keys taken from the fragment's key arrays.
 */
package app.mylist.ui;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RcCreateListRequest extends StringRequest {
    final MyListServiceFragment2 owner;

    RcCreateListRequest(MyListServiceFragment2 owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);

        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // initialize parameters
        Map<String, String > params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("component_view_uid", owner.listData.componentViewUid);
        params.put("title", owner.listData.title);
        params.put("content", owner.listData.content);
        params.put("purchasable", (owner.listData.purchasable ? "1" : "0"));
        params.put("price", String.valueOf(owner.listData.price));

        // open / close
        params.put("working_hour", (owner.listData.workingHour ? "1" : "0"));

        // appointment
        params.put("by_appointment", (owner.listData.byAppointment ? "1" : "0"));

        // working day
        for(int index = 0; index < 7; index++) {
            // DAY_NAMES, the four time-key arrays and daySchedules must each hold at least seven
            // entries. A schedule starting at 9:05, for example, sends start hour "9" and start
            // minute "5", without zero padding.
            params.put(MyListServiceFragment2.DAY_NAMES[index], (owner.listData.daySchedules[index].enabled ? "1" : "0"));

            // start time
            params.put(MyListServiceFragment2.START_HOUR_KEYS[index], String.valueOf(owner.listData.daySchedules[index].startHour));
            params.put(MyListServiceFragment2.START_MINUTE_KEYS[index], String.valueOf(owner.listData.daySchedules[index].startMinute));

            // end time
            params.put(MyListServiceFragment2.END_HOUR_KEYS[index], String.valueOf(owner.listData.daySchedules[index].endHour));
            params.put(MyListServiceFragment2.END_MINUTE_KEYS[index], String.valueOf(owner.listData.daySchedules[index].endMinute));
        }

        // The key is left out entirely when no parent is set, rather than sent empty.
        if(owner.listData.parentViewUid != null) {
            params.put("parent_view_uid", owner.listData.parentViewUid);
        }

        // append the package view UID that using this app
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    } // getParams
}
