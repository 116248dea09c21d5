/*
 * Parses the city-list JSON and fills the fragment's list. On success with a city array, it
 * rebuilds the parallel name and id lists, binds them to the ListView and attaches the item click
 * handler. A server error flag or a JSON failure is shown as a toast. A null city entry ends the
 * host activity.
 */
package app.address.picker;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import com.android.volley.Response.Listener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityResponseListener implements Listener<String> {

    final CityListFragment fragment;

    CityResponseListener(final CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final String response) {
        Log.d(CityListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_RESPONSE, response));
        try {
            final JSONObject elements = new JSONObject(response);
            // The error flag must be present, or getBoolean throws and the catch below handles it.
            if (!elements.getBoolean(AppHelper.KEY_ERROR)) {
                // A missing or null city entry finishes the host activity with RESULT_OK instead
                // of showing a list.
                if (!elements.isNull("city")) {
                    final JSONArray array = elements.getJSONArray("city");
                    final int len = array.length();
                    String cityName;
                    // Fresh lists on each response keep the ids and names aligned with the
                    // adapter's positions.
                    fragment.cityNames = new ArrayList<>();
                    fragment.cityIds = new ArrayList<>();
                    for (int a = 0; a < len; a++) {
                        cityName = array.getJSONObject(a).getString("type");
                        // A type equal to the district-type string is replaced by its short form
                        // before the label is built.
                        if (cityName.equals(fragment.getString(R.string.rajaongkir_city_type_district))) {
                            cityName = fragment.getString(R.string.rajaongkir_city_type_district_abbr);
                        }
                        // The label is the type followed by the name, for example type "City" and
                        // name "Springfield" give "City Springfield".
                        cityName = String.format("%s %s", cityName, array.getJSONObject(a).getString("city_name"));
                        fragment.cityNames.add(cityName);
                        fragment.cityIds.add(array.getJSONObject(a).getInt("city_id"));
                    }
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.limlip, fragment.cityNames);
                    fragment.views.listView.setAdapter(adapter);
                    // The click handler gets this listener and reaches the fragment's lists and
                    // Recipient through it.
                    fragment.views.listView.setOnItemClickListener(new CityItemClickListener(this));
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                // When the server flags an error, its message is both logged and shown.
                final String err = elements.getString(AppHelper.KEY_MESSAGE);
                Log.e(CityListFragment.LOG_TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_ERROR, err));
                Toast.makeText(fragment.getContext(), err, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A malformed body or a missing key is printed and shown as a toast, and the list
            // stays as it was.
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
