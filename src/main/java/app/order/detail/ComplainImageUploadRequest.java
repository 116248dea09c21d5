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
 * POST body for uploading one complaint image, taken from the slot at index in the fragment's
 * image array.
 */
class ComplainImageUploadRequest extends StringRequest {
    final GiveComplainFragment fragment;
    final int index;
    ComplainImageUploadRequest(GiveComplainFragment fragment, int method, String url,
                                Response.Listener listener, Response.ErrorListener errorListener, int index) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.index = index;
    }
    @Override
    protected Map<String, String> getParams() {
        Uri path = fragment.imageUris[index];
        // Only the path of the stored Uri is used to derive the file extension, for example a path
        // ending in ".jpg" gives "jpg".
        Uri mUri = Uri.fromFile(new File(path.getPath()));
        String extension = MimeTypeMap.getFileExtensionFromUrl(mUri.toString());
        Bitmap bitmap = null;
        try {
            // If reading fails, the request fails and is reported to the error listener.
            bitmap = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), fragment.imageUris[index]);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        String encodedBitmap = AppHelper.bitmapToBase64(bitmap, extension);
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderUid);
        params.put("view_uid", fragment.viewUid);
        params.put("image", encodedBitmap);
        params.put("image_type", extension);
        // The slot index is sent so the server can place the image, for example slot 2 is sent as
        // "2".
        params.put("position", String.valueOf(index));
        return params;
    }
}
