/*
 * POST request for the next page of an item's children. Volley calls getParams when it builds the
 * body, which reads the token and language from the fragment's preferences and the item's view
 * uid.
 */
package app.item.view;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import com.caltano.olanojek.helper.AppHelper;

class ItemChildrenRequest extends StringRequest {
    final ItemDetailFragment fragment;

    ItemChildrenRequest(final ItemDetailFragment itemDetailFragment, int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = itemDetailFragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> raw = new HashMap<>();
        raw.put(AppHelper.KEY_TOKEN, fragment.utils.getUserToken());
        raw.put(AppHelper.KEY_LANGUAGE, fragment.utils.getLanguage());
        raw.put("view_uid", fragment.item.viewUid);

        // currentPage is sent as it is stored on the item. ItemChildrenResponse overwrites that
        // value with the server's currentPage after each successful reply.
        if (fragment.item != null) {
            raw.put("currentPage", String.valueOf(fragment.item.currentPage));
        }

        return raw;
    }
}
