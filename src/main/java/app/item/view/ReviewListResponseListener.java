package app.item.view;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;
import app.model.Review;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads review_rating, review_count, the "rating" counts (five stars first) and the "reviews" of
 * the item; a server error is toasted.
 */
class ReviewListResponseListener implements Response.Listener<String> {
    @NonNull final ReviewListFragment owner;

    ReviewListResponseListener(@NonNull ReviewListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ReviewListFragment.TAG, String.format("[%s][%s] %s", "item_review", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean(AppHelper.KEY_ERROR)) {
                owner.reviewRating = json.getInt("review_rating");
                owner.reviewCount = json.getInt("review_count");
                JSONArray rating = json.getJSONArray("rating");
                owner.ratings = new int[rating.length()];
                for (int i = 0; i < rating.length(); i++) owner.ratings[i] = rating.getInt(i);
                owner.reviews = Review.parseReviews(json.getJSONArray("reviews"));
                owner.showReviews();
                return;
            }
            String message = json.getString(AppHelper.KEY_MESSAGE);
            Log.e(ReviewListFragment.TAG, String.format("[%s][%s] %s", "item_review", AppHelper.LOG_ERROR, message));
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
