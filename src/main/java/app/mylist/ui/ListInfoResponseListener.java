/*
 * Applies the list info reply to the product form. A successful reply with a list object stores
 * its use_quantity integer on the fragment's product and then has the fragment refresh shipping
 * visibility. A server error is logged and shown as a toast, and a malformed body is only printed.
 */
package app.mylist.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

import static com.caltano.olanojek.helper.AppHelper.KEY_ERROR;
import static com.caltano.olanojek.helper.AppHelper.KEY_MESSAGE;
import static com.caltano.olanojek.helper.AppHelper.LOG_ERROR;
import static com.caltano.olanojek.helper.AppHelper.LOG_RESPONSE;

class ListInfoResponseListener implements Listener<String> {
    final MyListProductFragment2 fragment;

    ListInfoResponseListener(MyListProductFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment2.TAG, String.format("[%s][%s] %s",  "view_my_list_info", LOG_RESPONSE, response));

        try {
            JSONObject responseJson = new JSONObject(response);

            boolean error = responseJson.getBoolean(KEY_ERROR);
            if (!error) {
                // isNull is true for an absent key as well as a JSON null, so either case leaves
                // the form unchanged.
                if(!responseJson.isNull("list")) {
                    JSONObject list = responseJson.getJSONObject("list");
                    // getInt also accepts a numeric string; any other value throws JSONException
                    // and skips the visibility refresh.
                    fragment.product.useQuantity = list.getInt("use_quantity");

                    // Called only after useQuantity is stored, so the refresh sees the new value.
                    fragment.updateShippingVisibility();
                }
            } else {
                String errorMessage = responseJson.getString(KEY_MESSAGE);
                Log.e(MyListProductFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_info", LOG_ERROR,
                        errorMessage));

                Toast.makeText(fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // The user sees nothing here and the form keeps its prior state.
            e.printStackTrace();
        }
    }
}
