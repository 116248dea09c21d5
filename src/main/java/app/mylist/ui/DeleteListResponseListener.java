package app.mylist.ui;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete reply for the place form. The body must be a JSON object with a boolean error
 * flag.
 */
class DeleteListResponseListener implements Response.Listener<String> {
  final MyListPlaceFragment2 fragment;
	final MenuItem menuItem;

  DeleteListResponseListener(MyListPlaceFragment2 context, MenuItem menuItem) {
    this.fragment = context;
		this.menuItem = menuItem;
  }

  @Override
  public void onResponse(String response) {
    Log.d(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_RESPONSE, response));

    try {
      JSONObject res = new JSONObject(response);
      boolean error = res.getBoolean(AppHelper.KEY_ERROR);
      // On success the host activity closes with RESULT_OK. In every failure path, including a
      // body that is not valid JSON, the menu item is enabled again so the user can retry.
      if (!error) {
        // list is deleted
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
      } else {
        // error occurred
        String errorMsg = res.getString(AppHelper.KEY_ERROR_MESSAGE);
        Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, errorMsg));
        Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
	      menuItem.setEnabled(true);
      }
    } catch (JSONException e) {
      e.printStackTrace();
	    menuItem.setEnabled(true);
    }
  }
}
