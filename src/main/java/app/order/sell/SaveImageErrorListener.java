package app.order.sell;

import android.util.Log;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On network failure marks that image finished and re-enables submit.
 */
class SaveImageErrorListener implements Response.ErrorListener {
    final GiveComplainFragment fragment;
    final int position;


    SaveImageErrorListener(GiveComplainFragment f, int p) {
        fragment = f;
        position = p;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(GiveComplainFragment.logTag, String.format("[%s][%s] %s",  "save_image", AppHelper.LOG_ERROR, error.getMessage()));
        fragment.views.submitButton.setEnabled(true);

        fragment.imageUploaded[position] = false;

        // Counts as finished so the remaining uploads can still complete the flow.
        fragment.finishToSubmitted();
    }
}
