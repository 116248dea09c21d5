package app.order.sell;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Uploads one picked image as base64 with its extension and slot position, tied to the complaint
 * by view_uid.
 */
class ImageUploadRequest extends StringRequest {
    final GiveComplainFragment fragment;
    final int position;


    ImageUploadRequest(GiveComplainFragment f, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int p) {
        super(method, url, listener, errorListener);
        fragment = f;
        position = p;
    }

    @Override
    protected Map<String, String> getParams() {
        // The extension is taken from the uri's path and also sent as image_type.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fragment.imageUris[position].getPath())).toString());

        Bitmap bitmap = null;

        try {
            // A read failure stops the request, and Volley passes it to the error listener.
            bitmap = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), fragment.imageUris[position]);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not read the picked image", e);
        }

        String image = AppHelper.bitmapToBase64(bitmap, fileExtension);

        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        params.put("view_uid", fragment.uniqueId);
        params.put("image", image);
        params.put("image_type", fileExtension);
        // Position is the slot index 0 to 4, so the server can order the images.
        params.put("position", String.valueOf(position));

        return params;
    }
}
