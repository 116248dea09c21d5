/*
 * Builds the POST body that uploads one image of the service fragment's list model. When Volley
 * asks for params, it loads the image at the given slot through MediaStore, resizes it within the
 * limits in integer resources and encodes it as text. It sends that text with the user token,
 * language, title, view uid, slot position and app view uid.
 */
package app.mylist.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class UploadProductImageRequest extends StringRequest {

    /**
     * The fragment supplies the image Uri, the session and the resources. These are read when
     * Volley builds the body, not when the request is made.
     */
    final MyListServiceFragment fragment;
    /**
     * Index into fragment.listModel.imageUris. It is sent as "position" and picks the image that
     * is read.
     */
    final int position;
    final String title;
    final String viewUid;

    UploadProductImageRequest(MyListServiceFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int position, String title, String viewUid) {

        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.position = position;

        this.title = title;
        this.viewUid = viewUid;
    }

    /**
     * Called when Volley builds the request body, so it reads the image slot as it is at that
     * time.
     */
    @Override
    protected Map<String, String> getParams() {

        String imagePath = fragment.listModel.imageUris[position].getPath();
        String imageType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(imagePath)).toString());

        // Get bitmap image then resize
        Bitmap bitmapImage = null;
        // On IOException the request fails and is not sent without its image data.
        try {

            bitmapImage = MediaStore.Images.Media
                    .getBitmap(fragment.getActivity().getContentResolver(), fragment.listModel.imageUris[position]);

            // The width and height limits come from integer resources, so changing those resources
            // changes the upload size.
            bitmapImage = AppHelper.resizeBitmapIfLarger(
                    bitmapImage,
                    fragment.getResources().getInteger(R.integer.my_list_image_max_width),
                    fragment.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not read image", e);
        }

        // Encode bitmap to string data
        String encodedImage = AppHelper.bitmapToBase64(bitmapImage, imageType);

        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", encodedImage);
        params.put("image_type", imageType);
        // Sent as text. Position 2 becomes "2", which matches the slot read above.
        params.put("position", String.valueOf(position));
        params.put(AppHelper.KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));
        return params;
    }
}
