package app.order.detail;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;

import app.model.Order;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills TrackFragment's order from the reply and lists the courier's tracking events.
 */
class TrackResponseListener implements Response.Listener<String> {
    final TrackFragment fragment;

    TrackResponseListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(TrackFragment.TAG, String.format("[%s][%s] %s", "view_track", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject res = new JSONObject(response);
            if (!res.getBoolean(AppHelper.KEY_ERROR)) {
                if (!res.isNull("order")) {
                    fragment.order = new Order(res.getJSONObject("order"), 5);
                    fragment.showTracks();
                }
            } else {
                String responseMessage = res.getString(AppHelper.KEY_MESSAGE);
                Log.e(TrackFragment.TAG, String.format("[%s][%s] %s", "view_track", AppHelper.LOG_ERROR, responseMessage));
                Toast.makeText(fragment.getContext(), responseMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TrackFragment.TAG, String.format("[%s][%s] %s", "view_track", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
