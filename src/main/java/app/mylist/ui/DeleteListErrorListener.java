package app.mylist.ui;

import android.util.Log;
import android.view.MenuItem;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteListErrorListener implements Response.ErrorListener {
  final MyListPlaceFragment2 fragment;
	final MenuItem menuItem;

  DeleteListErrorListener(MyListPlaceFragment2 context, MenuItem menuItem) {
    this.fragment = context;
	  this.menuItem = menuItem;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Network or server failures only log and enable the delete item again. No message is shown to
    // the user, unlike the error reply in DeleteListResponseListener.
    Log.e(MyListPlaceFragment2.TAG, String.format("[%s][%s] %s", "delete_list", AppHelper.LOG_ERROR, error.getMessage()));
    menuItem.setEnabled(true);
  }
}
