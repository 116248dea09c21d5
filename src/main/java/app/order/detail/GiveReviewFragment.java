package app.order.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.model.Order;
import app.order.ReviewImagePagerAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Review form for a received order: one to five stars, a text and up to five images. The order
 * number is loaded first and opens the order when tapped.
 */
public class GiveReviewFragment extends Fragment {

    static final String TAG = "Gr";

    private View rootView;

    Views views;

    AppPreferences session;

    String orderId;

    Order order;

    /**
     * Five slots; a null entry means no image was picked for that slot.
     */
    Uri[] images;

    /**
     * True marks a slot whose upload is still pending.
     */
    boolean[] uploaded;

    private int imageIndex;

    /**
     * Stars given, 1 to 5; 0 while none is chosen.
     */
    private int rating;

    private ReviewImagePagerAdapter adapter;

    private StringRequest request;

    private ProgressDialog progressDialog;

    private Boolean firstLoad = true;

    public static class Views {
        public final TextView toolbarTitle;
        public final TextView orderNo;
        public final LinearLayout stars;
        public final EditText reviewInput;
        public final ViewPager imagePager;
        public final Button submitButton;

        public Views(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            orderNo = view.findViewById(R.id.order_no);
            stars = view.findViewById(R.id.give_review_stars);
            reviewInput = view.findViewById(R.id.give_review_note);
            imagePager = view.findViewById(R.id.image_pager);
            submitButton = view.findViewById(R.id.button_give_review);
        }
    }

    private void loadOrder() {
        request = new OrderDetailRequest(this, Request.Method.POST, AppHelper.URL_ORDER_DETAIL,
                new OrderDetailResponseListener(this), new OrderDetailErrorListener(this));
        AppController.getInstance().addRequest(request, "view_detail");
    }

    final void showOrderNumber() {
        views.orderNo.setText(order.orderNo);
        views.orderNo.setOnClickListener(new OpenOrderDetailClickListener(this));
    }

    /**
     * index is the star tapped, 0 for the first; the stars up to it are filled.
     */
    final void setRating(int index) {
        rating = index + 1;
        for (int i = 0; i < views.stars.getChildCount(); i++) {
            ((ImageView) views.stars.getChildAt(i)).setImageResource(i < rating ? R.drawable.star : R.drawable.star_transparant);
        }
    }

    public void setImageIndex(int index) {
        imageIndex = index;
    }

    /**
     * The button is disabled first to block double submits; every early exit re-enables it.
     */
    final void validateAndSubmit() {
        views.submitButton.setEnabled(false);
        if (rating > 0) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    request = new GiveReviewRequest(this, Request.Method.POST, AppHelper.ORDER_GIVE_REVIEW_URL,
                            new GiveReviewResponseListener(this), new GiveReviewErrorListener(this),
                            rating, views.reviewInput.getText().toString());
                    AppController.getInstance().addRequest(request, "order_give_review");
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    views.submitButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                views.submitButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.order_give_review_no_rating, Toast.LENGTH_SHORT).show();
            views.submitButton.setEnabled(true);
        }
    }

    final void uploadImage(int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        request = new OrderImageUploadRequest(this, Request.Method.POST, AppHelper.ORDER_UPLOAD_REVIEW_IMAGE_URL,
                new OrderImageUploadSuccessListener(this, index), new OrderImageUploadErrorListener(this, index), index);
        AppController.getInstance().addRequest(request, "save_image");
    }

    /**
     * Closes the form with RESULT_OK once no image upload is pending, so the order detail reloads.
     */
    final void finishIfUploaded() {
        for (int i = 0; i < 5; i++) {
            if (uploaded[i]) {
                return;
            }
        }
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.order_give_review_sent, Toast.LENGTH_SHORT).show();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setupViews() {
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_give_review_title));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        images = new Uri[5];
        adapter = new ReviewImagePagerAdapter(getContext(), images, this);
        views.imagePager.setAdapter(adapter);
        for (int i = 0; i < views.stars.getChildCount(); i++) {
            views.stars.getChildAt(i).setOnClickListener(new RatingStarClickListener(this, i));
        }
        views.submitButton.setOnClickListener(new RefreshClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.submitButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                images[imageIndex] = result.getUri();
                // Setting the adapter again redraws the pages with the new image.
                views.imagePager.setAdapter(adapter);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e(TAG, result.getError().getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_gv_rev, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        setupViews();
        if (firstLoad) {
            firstLoad = false;
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    loadOrder();
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("image_index", imageIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("image_index");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request instanceof OrderDetailRequest && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadOrder();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
