/*
 * Collects a complaint note and up to five cropped images for the sell order named in the host
 * activity's intent, and posts the note with Volley. Image slots are filled through the crop
 * activity: the pager adapter shares the imageUris array, setImageIndex picks the slot, and
 * onActivityResult stores the cropped Uri there and reattaches the adapter so the pager redraws.
 * submit checks the note, the network and the login before posting, and re-enables the button on
 * each failed check. uploadImage and finishToSubmitted share one progress dialog, and
 * finishToSubmitted uses its visibility to decide whether to wait on the upload flags before
 * opening the submitted-complaint activity and closing this one.
 */
package app.order.sell;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.sell.images.ImagePagerAdapter;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.ordersell.OrderSellSubmittedComplainActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class GiveComplainFragment extends Fragment {


    static final String logTag = "V";

    private View rootView;
    GiveComplainViews views;
    private ImagePagerAdapter imageAdapter;
    /**
     * Five slots, shared by reference with the pager adapter; a slot with no image stays null.
     */
    Uri[] imageUris;
    /**
     * Per-slot flags read by finishToSubmitted, which needs at least five entries here whenever
     * the progress dialog is showing.
     */
    boolean[] imageUploaded;
    /**
     * Slot that the next crop result is written to; it survives recreation through the instance
     * state bundle.
     */
    private int imageIndex;

    AppPreferences session;
    String orderId;
    String uniqueId;


    /**
     * Last request queued by submitComplain or uploadImage. Each call replaces it, so onDestroy
     * cancels only the most recent one.
     */
    private StringRequest pendingRequest;
    private ProgressDialog progressDialog;

    /**
     * Submit complain request
     */
    private void submitComplain(String note) {
        // The note travels inside the request object, while the listeners get the fragment so they
        // can act on it when the response arrives.
        pendingRequest = new ComplainRequest(this, Request.Method.POST, AppHelper.URL_ORDER_SELL_GIVE_COMPLAIN,
                new ComplainResponseListener(this),
                new ComplainErrorListener(this),
                note);
        AppController.getInstance().addRequest(pendingRequest, "order_sell_give_complain");
    }

    /**
     * Upload image request
     */
    final void uploadImage(int index) {
        // The message is set before showProgress, so a dialog already shown for an earlier upload
        // just changes its text and is not shown again.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        // The slot index goes to the request and to both listeners, so each response can be
        // matched to the image it belongs to.
        pendingRequest = new ImageUploadRequest(this, Request.Method.POST, AppHelper.ORDERSELL_PARTNER_UPLOAD_COMPLAIN_IMAGE_URL,
                new SaveImageResponseListener(this, index), new SaveImageErrorListener(this, index),
                index);
        AppController.getInstance().addRequest(pendingRequest, "save_image");
    }

    /**
     * Open submitted activity and finish this one, once no image upload is pending
     */
    final void finishToSubmitted() {
        // Within this fragment only uploadImage shows the dialog. While it is showing, the screen
        // closes only when all five flags are false; with flags {false, true, false, false, false}
        // this returns and the screen stays open.
        if (progressDialog.isShowing()) {
            Boolean submitted = true;
            for (int i = 0; i < 5; i++) {
                if (imageUploaded[i]) submitted = false;
            }
            if (submitted == false) return;

            progressDialog.dismiss();
            Intent nextIntent = new Intent(getContext(), OrderSellSubmittedComplainActivity.class);
            startActivity(nextIntent);
            // Finishing the host activity means Back from the submitted screen does not return to
            // this form.
            getActivity().finish();
        } else {
            // With no dialog showing there is no upload to wait on, so the screen moves on at
            // once.
            progressDialog.dismiss();
            Intent nextIntent = new Intent(getContext(), OrderSellSubmittedComplainActivity.class);
            startActivity(nextIntent);
            getActivity().finish();
        }
    }


    /**
     * Setup views and behavior
     */
    private void setupViews() {
        // Created here because submit reads session.isLoggedIn.
        session = new AppPreferences(getContext());

        views.toolbarTitle.setText(getString(R.string.order_sell_give_complain_title));

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so Back cannot dismiss it while an upload runs.
        progressDialog.setCancelable(false);
        imageUris = new Uri[5];
        // The adapter holds this same array, so writes made in onActivityResult appear once the
        // adapter is set again.
        imageAdapter = new ImagePagerAdapter(getContext(), imageUris, this);
        views.imagePager.setAdapter(imageAdapter);

        views.submitButton.setOnClickListener(new ComplainSubmitClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.submitButton);
    }


    private void showProgress() {
        // Skips an already visible dialog, so back-to-back uploads keep a single dialog.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    final void submit() {
        // Disabled first so repeated taps cannot queue duplicate complaints. Every failed check
        // below re-enables it, while the success path leaves it disabled here.
        views.submitButton.setEnabled(false);

        // An empty note stops here with a toast. A note of only spaces still passes, because only
        // the length is checked.
        if (views.noteInput.getText().length() > 0) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    submitComplain(views.noteInput.getText().toString());
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    views.submitButton.setEnabled(true);
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                views.submitButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.order_sell_give_complain_no_complain, Toast.LENGTH_SHORT).show();
            views.submitButton.setEnabled(true);
        }
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: crop image request, 204: crop error result
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped Uri goes into the slot chosen before the crop started, and the
                // adapter is then reattached so the pager shows it.
                imageUris[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                Log.e(AppHelper.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_sell_give_complain, container, false);

        views = new GiveComplainViews(rootView, getActivity());
        // Tagging the root with the holder lets code that has only the view reach its widgets.
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        // The order id comes from the host activity's intent, not from fragment arguments.
        orderId = intent.getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a crop result arriving after the fragment is recreated still lands in the
        // right slot.
        outState.putInt("image_index", imageIndex);
    }

    @Override
    public void onDestroy() {
        // Cancel the in-flight request at destroy, so its listeners still run while the fragment is
        // stopped and do not touch views after it is gone.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt("image_index");
        }
    }

    /**
     * Holds the widgets this fragment uses. The toolbar title is looked up through the activity,
     * while the other widgets come from the fragment's own layout.
     */
    public static class GiveComplainViews {
        public final TextView toolbarTitle;
        public final EditText noteInput;
        public final ViewPager imagePager;
        public final Button submitButton;

        public GiveComplainViews(View containerView, Activity activity) {
            toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            submitButton = (Button) containerView.findViewById(R.id.button_give_complain);
            noteInput = (EditText) containerView.findViewById(R.id.give_complain_note);
            imagePager = (ViewPager) containerView.findViewById(R.id.image_pager);

        }
    }
}
