/*
 * Handles the balance endpoint's raw text reply by logging it and parsing it as JSON. When the
 * error flag is false, it fills the fragment's balance list and profile from whichever of the
 * "balance" and "profile" nodes are present, calling the fragment's matching display method after
 * each. An error reply logs its message and shows it in a toast instead.
 */
package app.account;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import app.model.BalanceParser;
import app.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceResponseListener implements Response.Listener<String> {

    final BalanceFragment fragment;

    BalanceResponseListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onResponse(String response) {
        Log.d(
                BalanceFragment.TAG,
                String.format("[%s][%s] %s", "view_account_balance", AppHelper.LOG_RESPONSE, response)
        );
        try {
            JSONObject jObj = new JSONObject(response);
            // Check for error node in json
            if (!jObj.getBoolean(AppHelper.KEY_ERROR)) {
                // A missing or null node leaves the fragment's current data and view as they were.
                if (!jObj.isNull("balance")) {
                    JSONArray balanceArray = jObj.getJSONArray("balance");
                    fragment.balanceItems = BalanceParser.parse(balanceArray);
                    fragment.showBalanceList();
                }

                if (!jObj.isNull("profile")) {
                    JSONObject profileObject = jObj.getJSONObject("profile");
                    // The profile is built from the JSON object with 0 as the second argument,
                    // passed on as written.
                    fragment.balance = new UserProfile(profileObject, 0);
                    fragment.bindBalance();
                }
            } else {
                String errorMsg = jObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(
                        BalanceFragment.TAG,
                        String.format("[%s][%s] %s", "view_account_balance", AppHelper.LOG_ERROR, errorMsg)
                );
                Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Malformed JSON, or a missing error or message key, only prints the stack trace, so
            // the user sees nothing. A throw partway through can leave the list updated but the
            // profile not.
            e.printStackTrace();
        }
    }
}
