package app.account;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success the chosen language is stored in the session and the settings close with RESULT_OK,
 * so the profile screen restarts the app in that language. On failure the message is shown and the
 * menu item is enabled again.
 */
class UserAddressResponseListener implements Response.Listener<String> {
    final MyUserAddressFragment fragment;
    final String language;
    final MenuItem menuItem;

    UserAddressResponseListener(MyUserAddressFragment fragment, String language, MenuItem menuItem) {
        this.fragment = fragment;
        this.language = language;
        this.menuItem = menuItem;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                fragment.session.setLanguage(language);
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else {
                String message = json.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyUserAddressFragment.TAG, String.format("[%s][%s] %s", "update_my_user_address", AppHelper.LOG_ERROR, message));
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            menuItem.setEnabled(true);
        }
    }
}
