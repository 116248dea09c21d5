package app.order.detail;

import java.util.HashMap;
import java.util.Map;

import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * POST body for the review: token, language, the order id, the stars (1 to 5) and the text.
 */
class GiveReviewRequest extends StringRequest {
    final GiveReviewFragment fragment;
    final int rating;
    final String review;
    GiveReviewRequest(GiveReviewFragment fragment, int method, String url,
                      Response.Listener listener, Response.ErrorListener errorListener, int rating, String review) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.rating = rating;
        this.review = review;
    }
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, fragment.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, fragment.session.getLanguage());
        params.put("unique_id", fragment.orderId);
        params.put("rating", String.valueOf(rating));
        params.put("review", review);
        return params;
    }
}
