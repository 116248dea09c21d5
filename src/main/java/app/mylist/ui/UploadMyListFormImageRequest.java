/*
 * Uploads one image of a MyListProductFragment's product. Volley calls getParams to build the
 * body, and that call loads the image at the stored position through the content resolver. It
 * applies resizeBitmapIfLarger with the max width and height resources and encodes the result with
 * bitmapToBase64. It then packs the result with the session, title, view uid, type and position.
 * Loading and encoding happen again on each getParams call, so the product's URI must still be
 * readable then.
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

class UploadMyListFormImageRequest extends StringRequest {
    final MyListProductFragment owner;
    final int position;
    final String title;
    final String viewUid;

    UploadMyListFormImageRequest(MyListProductFragment owner, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, int position, String title, String viewUid) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // The extension of the URI's path becomes the image type. For example, a path ending in
        // cover.png yields png, which is used for encoding and sent as image_type.
        String uri = Uri.fromFile(
                new File(
                        owner.product.imageUris[position].getPath()
                )
        ).toString();
        String imageType = MimeTypeMap.getFileExtensionFromUrl(
                uri
        );
        Bitmap bitmap = null;
        // Only an IOException from reading or resizing is caught here.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    owner.getActivity().getContentResolver(),
                    owner.product.imageUris[position]
            );
            bitmap = AppHelper.resizeBitmapIfLarger(
                    bitmap,
                    owner.getResources().getInteger(R.integer.my_list_image_max_width),
                    owner.getResources().getInteger(R.integer.my_list_image_max_height)
            );
        } catch (IOException e) {
            // Wrapped in an unchecked exception with a message because getParams cannot throw
            // IOException. The call then ends without returning any parameters.
            throw new IllegalStateException("Product image could not be read", e);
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
        // The same index that chose the URI, sent as decimal text, so 0 becomes "0".
        params.put("position", String.valueOf(position));
        params.put(AppHelper.KEY_APP_VIEW_UID, owner.getString(R.string.app_view_uid));

        return params;
    }
};
