/*
 * POST request that asks the server to delete the image at one slot. Its form parameters are built
 * from the adapter's session token and language, the item's two view ids, the slot position and
 * the app's view id resource.
 */
package app.schedule;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Delete request.
 *
 */
class DeleteRequest extends StringRequest {
    ImagePagerAdapter adapter;
    int position;

    // Constructor.
    DeleteRequest(ImagePagerAdapter adapter, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int position)
    {
        super(method, url, responseListener, errorListener);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected Map<String, String> getParams() {
        // Put key and value into HashMap.
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, adapter.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, adapter.session.getLanguage());
        params.put("component_view_uid", adapter.images.componentViewUid);
        params.put("view_uid", adapter.images.viewUid);
        // The slot index is sent as a decimal string, so position 3 becomes "3".
        params.put("position", String.valueOf(position));
        params.put(AppHelper.KEY_APP_VIEW_UID, adapter.context.getString(R.string.app_view_uid));

        return params;
    }
}
