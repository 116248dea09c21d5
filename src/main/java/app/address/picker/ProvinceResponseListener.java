/*
 * Handles the province list reply. A reply without the error flag and with a province array fills
 * the fragment's name and id arrays and shows the names in its list. A null province closes the
 * activity with RESULT_OK. A reply with the error flag shows its message, and a parse failure
 * shows a fixed toast.
 */
package app.address.picker;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

    /*-----------------request province---*/
class ProvinceResponseListener implements Listener<String> {
    final ProvinceFragment fragment;

    ProvinceResponseListener(ProvinceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject joResponse = new JSONObject(response);

            // getBoolean throws JSONException if the error key is missing or not a boolean, and
            // that lands in the catch below.
            if (!joResponse.getBoolean(AppHelper.KEY_ERROR)) {

                // isNull is true both when the key is absent and when it holds JSON null.
                if (!joResponse.isNull("province")) {
                    JSONArray provinceArray = joResponse.getJSONArray("province");

                    int nr = provinceArray.length();
                    fragment.provinceNames = new String[nr];
                    fragment.provinceIds = new int[nr];

                    // For example, [{"province":"X","province_id":7}] gives provinceNames ["X"]
                    // and provinceIds [7]. An empty array gives empty arrays and an empty list,
                    // not a finish.
                    for (int i = 0; i < nr; i++) {
                        fragment.provinceNames[i] = provinceArray.getJSONObject(i).getString("province");
                        fragment.provinceIds[i] = provinceArray.getJSONObject(i).getInt("province_id");
                    }

                    // The adapter is built on provinceNames itself, so list position i matches
                    // provinceIds[i].
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.limlip, fragment.provinceNames);
                    fragment.views.listView.setAdapter(adapter);

                    // set callback
                    fragment.views.listView.setOnItemClickListener(new ProvinceItemClickListener(this));
                } else {
                    fragment.getActivity().setResult(Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }



            } else {
                String msg = joResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", AppHelper.LOG_ERROR, msg));

                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(ProvinceFragment.TAG, String.format("[%s][%s] %s", "view_province", AppHelper.LOG_ERROR, e.getMessage()));

            Toast.makeText(fragment.getContext(), "Failed to load province list", Toast.LENGTH_SHORT).show();
        }
    }
}
