/*
 * Volley string request that uploads the profile photo picked in ProfileFormFragment. When Volley
 * builds the body, it reads the image at the fragment's photoUri and encodes it through AppHelper
 * using the file's extension. The image is sent with the session language and token plus the name
 * and view uid given to the constructor.
 */
package app.account;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SaveProfilePhotoRequest extends StringRequest {
    final ProfileFormFragment fragment;
    final String name;
    final String viewUid;

    SaveProfilePhotoRequest(ProfileFormFragment profileFormFragment, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String name, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.fragment = profileFormFragment;
        this.name = name;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams() {
        // The extension comes from the path's file URI, so a path ending in crop.jpg gives "jpg";
        // photoUri must be non-null at this point.
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(this.fragment.photoUri.getPath())).toString());
        Bitmap bitmap = null;
        try {
            // If loading fails, bitmap stays null and the request ends with an error.
            bitmap = MediaStore.Images.Media.getBitmap(this.fragment.getActivity().getContentResolver(), this.fragment.photoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            throw new IllegalStateException("Photo could not be read");
        }
        // The same extension selects how AppHelper encodes the bitmap and is also sent as
        // image_type, so the two always agree.
        String bitmapToBase64 = AppHelper.bitmapToBase64(bitmap, fileExtensionFromUrl);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(AppHelper.KEY_LANGUAGE, this.fragment.userSession.getLanguage());
        hashMap.put(AppHelper.KEY_TOKEN, this.fragment.userSession.getUserToken());
        hashMap.put("name", this.name);
        hashMap.put("view_uid", this.viewUid);
        hashMap.put("image", bitmapToBase64);
        hashMap.put("image_type", fileExtensionFromUrl);
        return hashMap;
    }
}
