/*
 * Handles the server's answer to an image-delete request. The response is parsed as JSON, and its
 * error flag decides whether the slot is cleared or a message is shown. The delete button is
 * enabled again on the success, error and parse-failure paths alike.
 */
package app.schedule;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delete response listener.
 *
 */
class DeleteResponseListener implements Response.Listener<String> {
    ImagePagerAdapter adapter;
    int position;
    ImageButton button;
    ImageView image;

    // Constructor.
    DeleteResponseListener(ImagePagerAdapter adapter, int position, ImageButton button, ImageView image)
    {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
        this.image = image;
    }

    @Override
    public void onResponse(String response)
    {

        Log.d(ImagePagerAdapter.TAG, String.format("[%s][%s] %s", "my_list_image_delete", AppHelper.LOG_RESPONSE, response));

        try {
            // Malformed JSON or a missing key throws JSONException and leaves the slot unchanged.
            JSONObject jObj = new JSONObject(response);

            // The slot is cleared when the error flag is false; a true flag reads a message and
            // shows it as an error.
            if (!jObj.getBoolean(AppHelper.KEY_ERROR)) {
                // Delete image from memory.
                adapter.images.images[position] = null;
                adapter.images.imageUris[position] = null;
                button.setVisibility(View.GONE);
                button.setEnabled(true);

                image.setImageResource(R.drawable.ic_add_pic);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // On a server error only the button is restored; the image stays in memory and on
                // screen.
                String errorMsg = jObj.getString(AppHelper.KEY_MESSAGE);

                Log.e(ImagePagerAdapter.TAG, String.format("[%s][%s] %s", "my_list_image_delete", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(adapter.context, errorMsg, Toast.LENGTH_SHORT).show();

                button.setEnabled(true);
            }
        } catch (JSONException e) {
            // The trace is printed and the button is restored, so the user can try again.
            e.printStackTrace();

            button.setEnabled(true);
        }
    }
}
