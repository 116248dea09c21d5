/*
 * Handles a failed image-delete request by logging the error under the adapter's tag and enabling
 * the delete button again, without changing the image slot.
 */
package app.schedule;

import android.util.Log;
import android.widget.ImageButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

/**
 * Delete error listener.
 */
class DeleteErrorListener implements Response.ErrorListener {
    ImagePagerAdapter adapter;
    ImageButton button;

    // Constructor.
    DeleteErrorListener(ImagePagerAdapter adapter, ImageButton button)
    {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.e(ImagePagerAdapter.TAG, String.format("[%s][%s] %s", "my_list_image_delete", AppHelper.LOG_ERROR, error.getMessage()));

        // requestDelete disables the button before sending, so this makes another try possible.
        button.setEnabled(true);
    }
}
