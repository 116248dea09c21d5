/*
 * Turns the province reply into the fragment's selectable list. On success with a province array,
 * it sizes provinceNames and provinceIds to the array length and copies each entry's province name
 * and province_id to the same index. It then binds the names to the fragment's list view through
 * an ArrayAdapter and sets a PlaceItemClickListener built from this listener. A success with no
 * province array ends the activity with RESULT_OK; server errors and unparsable replies are logged
 * and shown as a toast.
 */
package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.caltano.olanojek.helper.AppHelper.KEY_ERROR;
import static com.caltano.olanojek.helper.AppHelper.KEY_MESSAGE;
import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;
import static com.caltano.olanojek.helper.AppHelper.LOG_RESPONSE;

class ProvinceLoadListener implements Listener<String> {
    final ProvinceFragment fragment;

    ProvinceLoadListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            boolean error = responseJson.getBoolean(KEY_ERROR);
            if (!error) {
                if (!responseJson.isNull("province")) {
                    JSONArray province = responseJson.getJSONArray("province");
                    int size = province.length();

                    // Both arrays are replaced, not filled in place, e.g. a reply of 3 entries
                    // gives two arrays of length 3 even if an earlier load had more.
                    fragment.provinceNames = new String[size];
                    fragment.provinceIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        // Index i of both arrays describes the same entry, so a row position maps
                        // directly to its id.
                        fragment.provinceNames[i] = province.getJSONObject(i).getString("province");
                        fragment.provinceIds[i] = province.getJSONObject(i).getInt("province_id");
                    }

                    ArrayAdapter<String> provinceNameAdapter = new ArrayAdapter<>(fragment.getActivity(),
                            R.layout.list_my_list_province, fragment.provinceNames);
                    fragment.viewHolder.listView.setAdapter(provinceNameAdapter);
                    // Attached only after the adapter and both arrays are set, so a row click
                    // always has data behind it.
                    fragment.viewHolder.listView.setOnItemClickListener(new PlaceItemClickListener(this));
                } else {
                    // A null or missing province array takes this branch: the activity returns
                    // RESULT_OK and closes.
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {
                String errorMessage = responseJson.getString(KEY_MESSAGE);

                Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province",
                        LOG_ERROR, errorMessage));

                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province",
                    LOG_ERROR, e.getMessage()));
            // Unlike the other listeners in this package, a malformed reply is also shown to the
            // user, using the exception's message.
            Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
