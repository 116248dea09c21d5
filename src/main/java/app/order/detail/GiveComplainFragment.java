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
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import app.order.ComplainImagePagerAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ord.OrderSubmittedComplainActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

/**
 * Complaint form with a note and up to five image slots shown in a pager.
 */
public class GiveComplainFragment extends Fragment {

    /**
     * Log tag shared by this fragment's request listeners.
     */
    static final String TAG = "Pa";

    private View rootView;

    ViewHolder holder;

    AppPreferences session;

    String orderUid;

    String viewUid;

    private int imageIndex;

    private ComplainImagePagerAdapter adapter;

    /**
     * Five slots; a null entry means no image was picked for that slot.
     */
    Uri imageUris[];

    /**
     * True marks a slot whose upload is still pending; it is cleared when that upload finishes or
     * fails.
     */
    boolean imageUploaded[];

    /**
     * Holds the most recent request so onStop can cancel it; it is overwritten on each new
     * request.
     */
    private StringRequest request;

    private ProgressDialog progressDialog;

    private void submitComplain(String note) {
        request = new ComplainNoteRequest(this, Request.Method.POST,
                AppHelper.COMPLAIN_URL, new ComplainResponseListener(this),
                new ComplainErrorListener(this), note);
        AppController.getInstance().addRequest(request, "order_give_complain");
    }

    /**
     * Shows the progress dialog first, because openSubmitScreen uses its visibility to tell
     * whether uploads are running.
     */
    final void uploadImage(int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        request = new ComplainImageUploadRequest(this, Request.Method.POST,
                AppHelper.ORDER_UPLOAD_COMPLAIN_IMAGE_URL, new SaveImageResponseListener(this, index),
                new ComplainImageErrorListener(this, index), index);
        AppController.getInstance().addRequest(request, "save_image");
    }

    /**
     * Leaves for the submit screen and finishes this activity. While the progress dialog is up, it
     * leaves only after every slot's pending flag is false; otherwise it returns and a later call
     * retries.
     */
    final void openSubmitScreen() {
        Intent submitIntent;
        if (progressDialog.isShowing()) {
            // leave only once no image upload is still pending
            boolean isImageUploaded = true;
            for (int i = 0; i < 5; i++) {
                if (imageUploaded[i]) {
                    isImageUploaded = false;
                }
            }
            if (isImageUploaded) {
                progressDialog.dismiss();
                submitIntent = new Intent(getContext(), OrderSubmittedComplainActivity.class);
            } else {
                return;
            }
        } else {
            progressDialog.dismiss();
            submitIntent = new Intent(getContext(), OrderSubmittedComplainActivity.class);
        }
        startActivity(submitIntent);
        getActivity().finish();
    }

    private void setupViews() {
        session = new AppPreferences(getContext());
        holder.titleView.setText(getString(R.string.order_give_complain_title));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // Fixed at five slots; the loop in openSubmitScreen assumes this size.
        imageUris = new Uri[5];
        // The adapter shares this array, so writes to imageUris show up after the pager is given
        // the adapter again.
        adapter = new ComplainImagePagerAdapter(getContext(), imageUris, this);
        holder.imagePager.setAdapter(adapter);
        holder.submitButton.setOnClickListener(new SubmitComplaintClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), holder.submitButton);
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The button is disabled first to block double submits. Every early exit re-enables it: empty
     * note, no network, or not logged in.
     */
    final void submitComplaint() {
        holder.submitButton.setEnabled(false);
        if (holder.noteInput.getText().length() > 0) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    submitComplain(holder.noteInput.getText().toString());
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    holder.submitButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                holder.submitButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.order_give_complain_no_complain, Toast.LENGTH_SHORT).show();
            holder.submitButton.setEnabled(true);
        }
    }

    public void setImageIndex(int index) {
        imageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code for a result from the image cropper.
        if (requestCode == 203) {
            CropImageView.CropResult activityResult = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = activityResult.getUri();
                // Stores the image in the slot chosen earlier through setImageIndex, which is kept
                // across recreation.
                imageUris[imageIndex] = resultUri;
                // Setting the same adapter again forces the pager to redraw the new image.
                holder.imagePager.setAdapter(adapter);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = activityResult.getError();
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ord_gv_cmp, container, false);
        holder = new ViewHolder(rootView, getActivity());
        rootView.setTag(holder);
        orderUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        setupViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen slot so a crop result that arrives after recreation goes to the right
        // slot.
        outState.putInt("image_index", imageIndex);
    }

    @Override
    public void onStop() {
        // Cancels only the last request started; earlier uploads are not tracked here.
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("image_index");
        }
    }

    public static class ViewHolder {
        public final TextView titleView;
        public final Button submitButton;
        public final EditText noteInput;
        public final ViewPager imagePager;
        public ViewHolder(View view, Activity activity) {
            // The title view comes from the activity layout, not from the fragment view.
            titleView = activity.findViewById(R.id.toolbar_title);
            submitButton = view.findViewById(R.id.button_give_complain);
            noteInput = view.findViewById(R.id.give_complain_note);
            imagePager = view.findViewById(R.id.image_pager);
        }
    }
}
