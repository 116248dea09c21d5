/*
 * Builds the parameters for uploading one image slot of MyListProductFragment2. Volley calls
 * getParams when it builds the request body. The method reads the picked image through the
 * activity's content resolver and shrinks it to the width and height limits held in integer
 * resources. It then base64-encodes the image and adds the session token, language, entry title
 * and view uid, slot position and app view uid.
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

class YbImageUploadRequest extends StringRequest {
    final MyListProductFragment2 owner;
    final int imagePosition;
    final String title;
    final String viewUid;

    YbImageUploadRequest(MyListProductFragment2 owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int imagePosition, String title, String viewUid) {
        super(method, url, responseListener, errorListener);

        this.owner = owner;
        this.imagePosition = imagePosition;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        // parse file extension
        String imageExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(owner.product.imageUris[imagePosition].getPath())).toString());

        // resize image
        Bitmap bitmap = null;
        // If reading the image fails, the request fails and is reported to the error listener.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(owner.getActivity().getContentResolver(), owner.product.imageUris[imagePosition]);
            // Called only when getBitmap succeeds.
            bitmap = AppHelper.resizeBitmapIfLarger(bitmap, owner.getResources().getInteger(R.integer.my_list_image_max_width), owner.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // convert bitmap to base64 string
        String imageData = AppHelper.bitmapToBase64(bitmap, imageExtension);

        // initialize parameters
        Map<String, String > params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("title", title);
        params.put("view_uid", viewUid);

        // append the image data and extension to parameters
        params.put("image", imageData);
        params.put("image_type", imageExtension);
        // The slot index is sent as decimal text, e.g. slot 4 becomes "4".
        params.put("position", String.valueOf(imagePosition));

        // append the package view UID that using this app
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    } // getParams
}
