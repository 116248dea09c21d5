package app.order.detail;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST body for one review image, read from the images slot at index.
 */
class OrderImageUploadRequest extends StringRequest {
    final GiveReviewFragment fragment;
    final int index;
    OrderImageUploadRequest(GiveReviewFragment fragment, int method, String url,
                             Response.Listener listener, Response.ErrorListener errorListener, int index) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    protected Map<String, String> getParams() {
        Uri path = fragment.images[index];
        Uri mUri = Uri.fromFile(new File(path.getPath()));
        // The extension comes from the path's suffix and is sent as image_type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(mUri.toString());
        Bitmap bitmap = null;
        try {
            // If reading fails, the request fails and nothing is sent.
            bitmap = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), fragment.images[index]);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not read image " + index, e);
        }
        String encodedBitmap = AppHelper.bitmapToBase64(bitmap, extension);
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        params.put("image", encodedBitmap);
        params.put("image_type", extension);
        // The slot index, for example 0 to 4, is sent as position.
        params.put("position", String.valueOf(index));
        return params;
    }
}
