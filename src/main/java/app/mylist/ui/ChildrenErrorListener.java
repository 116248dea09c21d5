/*
 * Volley error callback for the children-page request of a MyListPlaceFragment2. It logs the
 * failure message, then calls the owner's updateSaveButton, just as ChildrenResponseListener does
 * after a response.
 */
package app.mylist.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class ChildrenErrorListener implements Response.ErrorListener {
    final MyListPlaceFragment2 owner;

    ChildrenErrorListener(MyListPlaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "view_my_list_children", AppHelper.LOG_ERROR, error.getMessage()));
        owner.updateSaveButton();
    }
}
