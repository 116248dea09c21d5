/*
 * Uploads one image of a MyListPlaceFragment2's list. getParams, invoked by Volley while it builds
 * the body, reads the image at the stored position from the content resolver. It runs it through
 * resizeBitmapIfLarger with the max width and height resources and encodes it with bitmapToBase64.
 * The encoded image is sent with the session, title, view uid, type and position. Reading and
 * encoding are redone on every getParams call, so the list's URI at that position must still
 * resolve then.
 */
package app.mylist.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class UploadMyListImageRequest extends StringRequest {
    final MyListPlaceFragment2 owner;
    final int position;
    final String title;
    final String viewUid;

    UploadMyListImageRequest(MyListPlaceFragment2 owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int position, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // The image type is the extension of the URI's path. For example, a path ending in
        // shop.jpeg gives jpeg, which feeds both bitmapToBase64 and image_type.
        String uri = Uri.fromFile(
                new File(
                        owner.myList.imageUris[position].getPath()
                )
        ).toString();
        String imageType = MimeTypeMap.getFileExtensionFromUrl(
                uri
        );
        Bitmap bitmap = null;
        // The try block covers both loading and resizing, and catches only an IOException.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    owner.getActivity().getContentResolver(),
                    owner.myList.imageUris[position]
            );
            bitmap = AppHelper.resizeBitmapIfLarger(
                    bitmap,
                    owner.getResources().getInteger(R.integer.my_list_image_max_width),
                    owner.getResources().getInteger(R.integer.my_list_image_max_height)
            );
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown as a RuntimeException because getParams cannot throw IOException. No map is
            // returned in that case.
            throw new RuntimeException(e);
        }
        String image = AppHelper.bitmapToBase64(
                bitmap, imageType
        );

        HashMap<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, owner.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, owner.session.getLanguage());
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", image);
        params.put("image_type", imageType);
        // Sent as text, for example 1 becomes "1". It is the same index used to select the URI
        // above.
        params.put("position", String.valueOf(position));
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
};
