/*
 * Handles the district reply, a JSON object with an error flag plus either a district array or a
 * message. Districts fill the fragment's parallel name and id arrays and become a clickable list.
 * A null or absent district field ends the activity with an OK result. A server error is logged
 * and shown as a toast.
 */
package app.mylist.ui;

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
    final DistrictFragment district;

    DistrictResponseListener(DistrictFragment district) {
        this.district = district;
    }


    @Override
    public void onResponse(String response) {
        Log.d(DistrictFragment.TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonResponse = new JSONObject(response);
            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                // A null or missing district field skips the list entirely and closes the activity
                // reporting success.
                if (!jsonResponse.isNull("district")) {
                    JSONArray districtJSONArray = jsonResponse.getJSONArray("district");

                    int districtLength = districtJSONArray.length();

                    // Both arrays use matching indexes, so list position i pairs with
                    // subdistrictIds[i]; a three-element district array gives both arrays length
                    // three.
                    district.subdistrictNames = new String[districtLength];
                    district.subdistrictIds = new int[districtLength];


                    for (int i = 0; i < districtLength; i++) {
                        district.subdistrictNames[i] = districtJSONArray.getJSONObject(i).getString("subdistrict_name");
                        district.subdistrictIds[i] = districtJSONArray.getJSONObject(i).getInt("subdistrict_id");
                    }


                    ArrayAdapter<String> listAdapter = new ArrayAdapter<>(
                            district.getActivity(),
                            R.layout.list_my_list_province,
                            district.subdistrictNames);
                    district.holder.list.setAdapter(listAdapter);

                    // The click listener receives this listener, through which it can reach the
                    // fragment and its arrays.
                    district.holder.list.setOnItemClickListener(new CityItemClickListener(this));


                } else {
                    district.getActivity().setResult(Activity.RESULT_OK);
                    district.getActivity().finish();
                }
            } else {
                String message = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(DistrictFragment.TAG, String.format("[%s][%s] %s", "view_district", AppHelper.LOG_ERROR, message));
                Toast.makeText(district.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed; the list and arrays keep whatever
            // they held before.
            e.printStackTrace();
        }
    }

}
