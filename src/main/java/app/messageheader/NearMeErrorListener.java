/*
 * Handles a failed nearby-products request. It logs the Volley message under the
 * load_search_near_me tag, then lets the search fragment reset its reload button and loading view.
 */
package app.messageheader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.olanojek.helper.AppHelper;

class NearMeErrorListener implements Response.ErrorListener {

    final SearchNearMeFragment fragment;

    NearMeErrorListener(SearchNearMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(SearchNearMeFragment.TAG, String.format("[%s][%s] %s",
                "load_search_near_me", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.updateReloadButton();
    }
}
