package app.account;

import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success shows the optional message and closes the settings (with no result, so the profile
 * screen does not restart the app); on failure shows the message and enables the menu item again.
 */
class PasswordUpdateResponseListener implements Response.Listener<String> {
    final PasswordFormFragment fragment;
    final MenuItem menuItem;

    PasswordUpdateResponseListener(PasswordFormFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "update_my_user_password", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                if (!json.isNull(AppHelper.KEY_MESSAGE)) {
                    Toast.makeText(fragment.getContext(), json.getString(AppHelper.KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                }
                fragment.getActivity().finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(PasswordFormFragment.TAG, String.format("[%s][%s] %s", "update_my_user_password", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }
}
