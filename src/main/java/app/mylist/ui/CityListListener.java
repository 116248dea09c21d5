/*
 * Handles the server reply for the city list. It parses the JSON and, on success, fills the
 * fragment's parallel cityNames and cityIds lists and shows the names in its city list. When the
 * reply has no city entry, it closes the activity with RESULT_OK. When the error flag is set, it
 * logs and toasts the server message.
 */
package app.mylist.ui;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the fragment so the reply can write that fragment's lists and views.
 */
class CityListListener implements Response.Listener<String> {

    final CitySelectFragment fragment;

    CityListListener(CitySelectFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        Log.d(CitySelectFragment.TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_RESPONSE, response));

        try {

            JSONObject responseObj = new JSONObject(response);

            // A missing error key makes getBoolean throw, so the reply drops to the JSONException
            // catch below.
            if (!responseObj.getBoolean(AppHelper.KEY_ERROR)) {

                // isNull is true both when the key is absent and when it holds JSON null, so
                // either case takes the finish branch.
                if (!responseObj.isNull("city")) {

                    JSONArray array = responseObj.getJSONArray("city");
                    int arrayLength = array.length();

                    // Both lists are replaced rather than cleared, so entry i of cityNames always
                    // pairs with entry i of cityIds.
                    fragment.cityNames = new ArrayList<>();
                    fragment.cityIds = new ArrayList<>();

                    for (int i = 0; i < arrayLength; i++) {

                        String type = array.getJSONObject(i).getString("type");

                        // Only the district type string is shortened. With the district type "X"
                        // and the name "Y", the label becomes the district abbreviation, a space,
                        // then "Y"; any other type is kept as sent.
                        if (type.equals(fragment.getString(R.string.rajaongkir_city_type_district))) {

                            type = fragment.getString(R.string.rajaongkir_city_type_district_abbr);
                        }

                        String name = array.getJSONObject(i).getString("city_name");

                        fragment.cityNames.add(type + " " + name);
                        fragment.cityIds.add(array.getJSONObject(i).getInt("city_id"));
                    }

                    ArrayAdapter<String> stringList =
                            new ArrayAdapter<>(fragment.getActivity(), R.layout.list_my_list_province, fragment.cityNames);
                    fragment.views.cityList.setAdapter(stringList);

                    // The click listener receives this object, so a pick reads the same lists
                    // built above.
                    fragment.views.cityList.setOnItemClickListener(new PickerItemClickListener(this));
                } else {

                    // Get back to my list home
                    fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
                    fragment.getActivity().finish();
                }
            } else {

                String message = responseObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(CitySelectFragment.TAG, String.format("[%s][%s] %s", "view_city", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException error) {

            // A parse failure part-way through the loop leaves the lists partly filled, and no
            // adapter is set.
            error.printStackTrace();
        }
    }
}
