/*
 * Completes one product image upload for a MyListProductFragment. In all three outcomes (success,
 * server error and unparseable reply) it clears availability at this position and then calls
 * finishIfSaved. The menu item is re-enabled only on the two failure paths, together with
 * SaveFormImageErrorListener.
 */
package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SaveFormImageResponseListener implements Response.Listener<String> {
    final MyListProductFragment owner;
    final MenuItem menuItem;
    final int position;

    SaveFormImageResponseListener(MyListProductFragment owner, MenuItem menuItem, int position) {
        this.owner = owner;
        this.menuItem = menuItem;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_RESPONSE, response));

        try {
            JSONObject jsonObject = new JSONObject(response);
            // status is the error flag. True means the server rejected this image, and its message
            // is logged before the shared steps below.
            boolean status = jsonObject.getBoolean(AppHelper.KEY_ERROR);
            if (status) {
                String errorMessage = jsonObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "save_my_list_image", AppHelper.LOG_ERROR, errorMessage));
                menuItem.setEnabled(true);
            }
            // This also runs on success, after the error branch, so the owner's finish check
            // follows every parsed reply.
            owner.product.availability[position] = false;
            owner.finishIfSaved();
        } catch (JSONException e) {
            // A malformed reply is treated like a failure, so the flag is still cleared and the
            // finish check still runs.
            e.printStackTrace();
            menuItem.setEnabled(true);
            owner.product.availability[position] = false;
            owner.finishIfSaved();
        }
    }
}
