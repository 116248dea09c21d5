/*
 * Parses the JSON reply to the view_direction request made for a CheckoutFragment and pushes the
 * results into that fragment. A route string under result.direction goes to a new
 * DirectionParserTask on the fragment. A result.payment_type array replaces the fragment's
 * services list and serviceNames array and refills the payment type spinner. A set error flag logs
 * the server message and shows it as a toast instead, and malformed JSON is only printed.
 */
package app.item.view;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.Option;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DirectionResponseListener implements Response.Listener<String> {
    final CheckoutFragment fragment;

    DirectionResponseListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_direction", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (!jsonResponse.getBoolean(AppHelper.KEY_ERROR)) {
                if (!jsonResponse.isNull("result")) {
                    JSONObject result = jsonResponse.getJSONObject("result");
                    if (!result.isNull("direction")) {
                        // The raw direction string is parsed by the fragment's inner task, not
                        // here; a null direction skips this and leaves any earlier route as it
                        // was.
                        fragment.new DirectionParserTask().execute(result.getString("direction"));
                    }
                    if (!result.isNull("payment_type")) {
                        JSONArray types = result.getJSONArray("payment_type");
                        int size = types.length();
                        // Both collections are rebuilt on every reply, so index i in services and
                        // in serviceNames always names the same payment type; an empty array
                        // leaves both empty.
                        fragment.services = new ArrayList<Option>();
                        fragment.serviceNames = new String[size];
                        for (int i=0; i<size; i++) {
                            Option s = new Option();
                            // The server id is kept in sortOrder; code reading the chosen payment
                            // type gets the id from that field.
                            s.sortOrder = types.getJSONObject(i).getInt("id");
                            s.name = types.getJSONObject(i).getString("title");
                            fragment.services.add(s);
                            fragment.serviceNames[i] = s.name;
                        }
                        // The fragment may be detached when the reply arrives; then no adapter is
                        // built, but services and serviceNames are still replaced.
                        if (fragment.getContext() != null) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getContext(), R.layout.simple_spinner_item, fragment.serviceNames);
                            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            fragment.views.paymentTypeSpinner.setAdapter(adapter);
                            // A single type, size 1, is shown but locked; two or more let the user
                            // choose.
                            if (size > 1) fragment.views.paymentTypeSpinner.setEnabled(true);
                            else fragment.views.paymentTypeSpinner.setEnabled(false);
                        }
                    }
                }
            } else {
                // A missing message key throws here, so the catch runs and no toast is shown.
                String errorMessage = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(CheckoutFragment.TAG, String.format("[%s][%s] %s", "view_direction", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // If an entry lacks id or title, the exception lands here after services and
            // serviceNames were already replaced and partly filled, and the spinner keeps its old
            // adapter.
            e.printStackTrace();
        }
    }
}
