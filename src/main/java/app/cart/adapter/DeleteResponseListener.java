package app.cart.adapter;

import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete_cart server reply. The row is already gone locally, so an error reply only
 * shows a toast and the row is not restored.
 */
class DeleteResponseListener implements Response.Listener<String> {
    final CartAdapter adapter;

    DeleteResponseListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {

        Log.d(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "delete_cart", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when the key is missing, which ends up in the catch
            // with no toast.
            boolean error = jsonObject.getBoolean(AppHelper.KEY_ERROR);
            if (error) {
                String message = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartAdapter.getLogTag(), String.format("[%s][%s] %s", "delete_cart", AppHelper.LOG_ERROR, message));
                Toast.makeText(adapter.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
