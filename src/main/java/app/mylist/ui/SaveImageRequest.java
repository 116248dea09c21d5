package app.mylist.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.caltano.olanojek.R;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static com.caltano.olanojek.helper.AppHelper.KEY_APP_VIEW_UID;
import static com.caltano.olanojek.helper.AppHelper.KEY_LANGUAGE;
import static com.caltano.olanojek.helper.AppHelper.KEY_TOKEN;
import static com.caltano.olanojek.helper.AppHelper.bitmapToBase64;
import static com.caltano.olanojek.helper.AppHelper.resizeBitmapIfLarger;

/**
 * Upload request for one image of the blog update form; the body is built from the image at this
 * position.
 */
class SaveImageRequest extends StringRequest {
    final MyListBlogFragment2 fragment;
    final int position;
    final String title, viewUid;

    SaveImageRequest(MyListBlogFragment2 fragment, int method, String url, Listener<String> listener, ErrorListener errorListener,
                           int position, String title, String viewUid) {
        super(method, url, listener, errorListener);

        this.fragment = fragment;
        this.position = position;
        this.title = title;
        this.viewUid = viewUid;
    }

    @Override
    protected Map<String, String> getParams(){
        // Only used to find the file extension, which is sent as "image_type" and passed to the
        // encoder.
        Uri imageUri = Uri.fromFile(new File(fragment.listForm.imageUris[position].getPath()));
        String imageType = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());

        // If reading the bitmap fails, the request fails and is reported to the error listener.
        Bitmap image = null;
        try {
            image = MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(),
                    fragment.listForm.imageUris[position]);
            // Shrinks the image to the configured maximum width and height before encoding.
            image = resizeBitmapIfLarger(image,
                    fragment.getResources().getInteger(R.integer.my_list_image_max_width),
                    fragment.getResources().getInteger(R.integer.my_list_image_max_height));
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        String encodedImage = bitmapToBase64(image, imageType);

        Map<String, String> params = new HashMap<>();
        params.put(KEY_TOKEN, fragment.helper.getUserToken());
        params.put(KEY_LANGUAGE, fragment.helper.getLanguage());
        params.put("title", title);
        params.put("view_uid", viewUid);
        params.put("image", encodedImage);
        params.put("image_type", imageType);
        // The index is sent as text, for example slot 2 becomes "2".
        params.put("position", String.valueOf(position));
        params.put(KEY_APP_VIEW_UID, fragment.getString(R.string.app_view_uid));

        return params;
    }
}
