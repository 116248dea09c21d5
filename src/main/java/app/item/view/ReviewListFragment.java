package app.item.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.model.Review;
import app.ui.list.RatingAdapter;
import app.ui.list.ReviewAdapter;

import java.util.ArrayList;

/**
 * The reviews of one item: the average rating as stars, how many reviews gave each number of stars
 * (five down to one), and every review.
 */
public class ReviewListFragment extends Fragment {
    static final String TAG = "rl";

    ReviewListViews views;
    String itemUid;
    AppPreferences session;
    int reviewRating;
    int reviewCount;
    int[] ratings;
    ArrayList<Review> reviews;

    private StringRequest request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_review, container, false);
        views = new ReviewListViews(rootView, getActivity());
        rootView.setTag(views);

        itemUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);
        session = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.item_review_title));

        if (AppHelper.isNetworkConnected(getActivity())) {
            request = new ReviewListRequest(this, Request.Method.POST, AppHelper.ITEM_REVIEW_URL,
                    new ReviewListResponseListener(this), new ReviewListErrorListener(this));
            AppController.getInstance().addRequest(request, "item_review");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        if (request != null) request.cancel();
        super.onStop();
    }

    /**
     * The longest histogram bar belongs to the most given number of stars.
     */
    final void showReviews() {
        AppHelper.setRatingStars(getActivity(), views.ratingLayout, reviewRating);
        views.reviewText.setText(String.format(getString(R.string.item_view_review_count), reviewCount));

        int maxRating = 0;
        for (int rating : ratings) maxRating = Math.max(maxRating, rating);
        views.ratingList.setAdapter(new RatingAdapter(getContext(), R.layout.list_item_rating, ratings, maxRating));

        if (reviews.size() > 0) {
            views.reviewList.setVisibility(View.VISIBLE);
            views.emptyText.setVisibility(View.GONE);
            views.reviewList.setAdapter(new ReviewAdapter(getActivity(), R.layout.liviews, reviews));
        } else {
            views.reviewList.setVisibility(View.GONE);
            views.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public static class ReviewListViews {
        public final TextView toolbarTitle;
        public final LinearLayout ratingLayout;
        public final TextView reviewText;
        public final ListView ratingList;
        public final ListView reviewList;
        public final TextView emptyText;

        public ReviewListViews(@NonNull final View rootView, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            ratingLayout = rootView.findViewById(R.id.rating_layout);
            reviewText = rootView.findViewById(R.id.review_text);
            ratingList = rootView.findViewById(R.id.rating_list);
            reviewList = rootView.findViewById(R.id.review_list);
            emptyText = rootView.findViewById(R.id.no_review);
        }
    }
}
