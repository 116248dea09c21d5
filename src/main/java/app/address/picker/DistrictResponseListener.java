/*
 * Parses the district-list JSON into the fragment. On success it sizes the id and name arrays to
 * the array length, fills them by index and binds the names to the ListView with the click
 * handler. Server errors and JSON failures are logged and shown as toasts. A null district entry
 * ends the host activity.
 */
package app.address.picker;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DistrictResponseListener implements Listener<String> {

    final DistrictListFragment fragment;

    DistrictResponseListener(final DistrictListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String response) {
        Log.d(DistrictListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_RESPONSE, response));
        try {
            final JSONObject elements = new JSONObject(response);
            if (!elements.getBoolean(AppHelper.KEY_ERROR)) {
                // A missing or null district entry finishes the host activity with RESULT_OK and
                // shows no list.
                if (!elements.isNull("district")) {
                    final JSONArray array = elements.getJSONArray("district");
                    final int len = array.length();
                    // Both arrays are allocated at the response's length, so an empty array gives
                    // an empty list with nothing to tap.
                    fragment.districtNames = new String[len];
                    fragment.districtIds = new int[len];
                    for (int a = 0; a < len; a++) {
                        // District names are shown as received, with no type prefix, unlike the
                        // city labels.
                        fragment.districtNames[a] = array.getJSONObject(a).getString("subdistrict_name");
                        fragment.districtIds[a] = array.getJSONObject(a).getInt("subdistrict_id");
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.limlip, fragment.districtNames);
                    fragment.views.listView.setAdapter(adapter);
                    fragment.views.listView.setOnItemClickListener(new DistrictItemClickListener(this));
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                // The server's message is both logged and shown when the error flag is true.
                final String err = elements.getString(AppHelper.KEY_MESSAGE);
                Log.e(DistrictListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_ERROR, err));
                Toast.makeText(fragment.getContext(), err, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Parse failures are printed, logged and toasted, and the previous list, if any, stays
            // in place.
            e.printStackTrace();
            Log.e(DistrictListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
