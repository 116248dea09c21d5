/*
 * Builds the form parameters for uploading one picked image of a MyListPlaceFragment entry. Volley
 * calls getParams when it builds the request body, so the image is read, scaled and encoded when
 * the request is sent, not when it is constructed. The image is read from owner.myList.imageUris
 * at imagePosition through the activity's content resolver and shrunk to the width and height
 * limits held in integer resources. It is then base64-encoded and sent with the user token,
 * language, entry title, view uid, slot position and app view uid.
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

class AaImageUploadRequest extends StringRequest {
    final MyListPlaceFragment owner;
    final int imagePosition;
    final String title;
    final String viewUid;

    AaImageUploadRequest(MyListPlaceFragment owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int imagePosition, String title, String viewUid) {
        super(method, url, responseListener, errorListener);

        this.owner = owner;
        this.imagePosition = imagePosition;
        this.title = title;
        this.viewUid = viewUid;
    }

    /**
     * The extension comes from the URI's path, e.g. a path ending in crop.jpg gives "jpg", which
     * is passed to bitmapToBase64 and also sent as image_type.
     */
    @Override
    protected Map<String, String> getParams() {
        // parse file extension
        String imageExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(owner.myList.imageUris[imagePosition].getPath())).toString());

        // resize image
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(), owner.myList.imageUris[imagePosition]);
            bitmap = AppHelper.resizeBitmapIfLarger(bitmap, owner.getResources().getInteger(R.integer.my_list_image_max_width), owner.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // convert bitmap to base64 string
        String imageData = AppHelper.bitmapToBase64(bitmap, imageExtension);

        // initialize parameters
        Map<String, String > params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.prefs.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.prefs.getLanguage());
        params.put("title", title);
        params.put("view_uid", viewUid);

        // append the image data and extension to parameters
        params.put("image", imageData);
        params.put("image_type", imageExtension);
        // The slot index is sent as decimal text, e.g. slot 2 becomes "2".
        params.put("position", String.valueOf(imagePosition));

        // append the package view UID that using this app
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    } // getParams
}
