/*
 * Uploads one image of a MyListPpobFragment's draft. When Volley asks for the body, getParams
 * loads the image at the given position through the content resolver. It passes the image through
 * resizeBitmapIfLarger with the max width and height resources and encodes it with bitmapToBase64.
 * The image is sent with the session, title, view uid, type and position. This work repeats on
 * every getParams call, so the URI at that position must still be readable at send time.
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

class UploadItemImageRequest extends StringRequest {
    final MyListPpobFragment owner;
    final int position;
    final String title;
    final String viewUid;

    UploadItemImageRequest(MyListPpobFragment owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int position, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // The type comes from the file extension of the URI's path. For example, a path ending in
        // photo.jpg yields jpg, which is used both for encoding and for the image_type field.
        String uri = Uri.fromFile(
                new File(
                        owner.listDraft.imageUris[position].getPath()
                )
        ).toString();
        String imageType = MimeTypeMap.getFileExtensionFromUrl(
                uri
        );
        Bitmap bitmap = null;
        // Loading and resizing share the try block, but only an IOException is caught.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    owner.getActivity().getContentResolver(),
                    owner.listDraft.imageUris[position]
            );
            bitmap = AppHelper.resizeBitmapIfLarger(
                    bitmap,
                    owner.getResources().getInteger(R.integer.my_list_image_max_width),
                    owner.getResources().getInteger(R.integer.my_list_image_max_height)
            );
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is rethrown unchecked because getParams cannot declare it. It leaves
            // getParams, so no parameter map is returned.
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
        // Sent as decimal text, for example 2 becomes "2". It is the same index that picked the
        // URI above.
        params.put("position", String.valueOf(position));
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
};
