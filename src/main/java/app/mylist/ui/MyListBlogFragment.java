/*
 * Blog list create form: the check item runs validation, copies the title and text into the
 * activity's shared ShopItem, then posts it. The create and upload listeners receive this fragment
 * and the menu item, so they can call uploadImage and finishIfAllSaved and re-enable the item.
 * Crop results arrive in onActivityResult, with setMode choosing the slot beforehand. The image
 * adapter and listState outlive view recreation, and pendingRequest lets onDestroy cancel work
 * still queued.
 */
package app.mylist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;

/**
 * Form fragment that creates a blog list: a title, a text and up to five images. It fills the
 * ShopItem held by the MyListBaseActivity, posts it, then uploads the picked images against the new
 * list.
 */
public class MyListBlogFragment extends SelectableFragment {
    static final String TAG = "w";

    // the blog form uses the same layout and views as the update form
    MyListBlogFragment2.BlogFormViews views;
    private View rootView;

    /**
     * The host activity's ShopItem, also handed to the image adapter; it stays unset if the host
     * is not a MyListBaseActivity.
     */
    ShopItem listState;
    AppPreferences session;
    private ImagePagerAdapter imageAdapter;
    private ProgressDialog progressDialog;
    /**
     * Holds only the most recently queued request; each createList or uploadImage call replaces
     * it.
     */
    private StringRequest pendingRequest;

    /**
     * Slot 0..4 that the next crop result fills.
     */
    private int imageIndex;
    /**
     * True until the first view is built; reset in onCreate and onDestroy so the adapter is made
     * once per fragment instance.
     */
    private boolean firstLoad = true;

    public MyListBlogFragment() {
        // Without this the fragment's onCreateOptionsMenu is not called and the check item never
        // appears.
        setHasOptionsMenu(true);
    }

    /**
     * The item stays disabled while the create request and the uploads run; every path that sends
     * nothing enables it again.
     */
    private void submitForm(MenuItem item) {
        // Disabled first so a second tap cannot send a duplicate request while this one runs.
        item.setEnabled(false);

        // Validation comes before the network and login checks, so field errors show even when
        // offline.
        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    // The form's text goes into the shared ShopItem before the request is built.
                    listState.title = views.listName.getText().toString();
                    listState.content = views.listDescription.getText().toString();

                    createList(item);
                    // Returning skips the re-enable below; from here the listeners own the menu
                    // item.
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        item.setEnabled(true);
    }

    private void createList(MenuItem item) {
        // 1 is Volley's Request.Method.POST, the same method uploadImage names directly.
        pendingRequest = new CreateListRequest2(this, 1, AppHelper.PARTNER_CREATE_BLOG_URL,
                new CreateListResponseListener2(this, item),
                new CreateListErrorListener2(this, item));
        AppController.getInstance().addRequest(pendingRequest, "create_my_list_blog");
    }

    final void uploadImage(MenuItem item, String viewUid, String title, int position) {
        // The dialog is shown once and later uploads only reset its message; its showing state is
        // what finishIfAllSaved checks.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // One request per slot; position goes to both listeners so each reply is tied to its own
        // slot.
        pendingRequest = new CreateListImageUploadRequest(this, Request.Method.POST, AppHelper.SAVE_IMAGE_URL,
                new CreateListImageResponseListener(this, item, position),
                new CreateListImageErrorListener(this, item, position),
                position, title, viewUid);
        AppController.getInstance().addRequest(pendingRequest, "save_my_list_image");
    }

    /**
     * Closes the screen with RESULT_OK once no image upload is pending; with the dialog hidden no
     * upload was started and it closes at once.
     */
    final void finishIfAllSaved() {
        // Example: availability {false, true, false, false, false} returns early; all false falls
        // through and closes.
        if (progressDialog.isShowing()) {
            for (int i = 0; i < 5; i++) {
                if (listState.availability[i]) {
                    return;
                }
            }
        }
        // Dismissed before finishing so the dialog window is not left attached to a closing
        // activity.
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Checks every field so all errors show at once: name (empty, too short), description (empty,
     * too short; shown in its own text view) and the first image.
     */
    private Boolean validateForm() {
        // errorEmpty takes the field label; errorMinLength takes the label and the minimum length.
        String errorEmpty = getString(R.string.form_error_empty);
        String errorMinLength = getString(R.string.form_error_min_length);
        Boolean valid = true;

        String nameLabel = getString(R.string.my_list_form_blog_name);
        int nameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            views.listNameLayout.setError(String.format(errorEmpty, nameLabel));
            valid = false;
        } else if (views.listName.length() < nameMinLength) {
            views.listNameLayout.setError(String.format(errorMinLength, nameLabel, nameMinLength));
            valid = false;
        }

        String descriptionLabel = getString(R.string.my_list_form_blog_description);
        int descriptionMinLength = getResources().getInteger(R.integer.my_list_form_blog_description_min_length);
        if (views.listDescription.length() == 0) {
            views.descriptionError.setText(String.format(errorEmpty, descriptionLabel));
            views.descriptionError.setVisibility(View.VISIBLE);
            valid = false;
        } else if (views.listDescription.length() < descriptionMinLength) {
            views.descriptionError.setText(String.format(errorMinLength, descriptionLabel, descriptionMinLength));
            views.descriptionError.setVisibility(View.VISIBLE);
            valid = false;
        }

        // Only the first slot is required; slots 1 to 4 may stay empty.
        if (listState.imageUris[0] == null) {
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(errorEmpty, getString(R.string.my_list_form_image)));
            valid = false;
        }

        return valid;
    }

    private void setupViews() {
        if (getActivity() instanceof MyListBaseActivity) {
            listState = ((MyListBaseActivity) getActivity()).getList();
        }
        session = new AppPreferences(getActivity());

        // Not cancelable, so the seller cannot dismiss it and leave uploads running unseen.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // setupViews runs on every onCreateView, but the views are newly inflated each time, so
        // each field gets one watcher.
        views.listName.addTextChangedListener(new ListNameTextWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionTextWatcher(this));
    }

    @Override
    public void setMode(int index) {
        // the image slot the next crop result fills
        imageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Resetting the adapter makes the pager rebuild its pages and show the new image.
                listState.imageUris[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
                // Only slot 0 is validated, so only its error needs hiding.
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // String.valueOf turns a null message into "null" so Log.e still gets text.
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The icon set depends on the session's color-icon setting.
        inflater.inflate(session.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_blog, container, false);
        views = new MyListBlogFragment2.BlogFormViews(rootView);
        // The tag lets other code read the view holder back from the root view.
        rootView.setTag(views);

        setupViews();
        // The adapter is made once per fragment instance and reused on later view rebuilds,
        // keeping its state.
        if (firstLoad) {
            firstLoad = false;
            imageAdapter = new ImagePagerAdapter(getContext(), listState, this, pendingRequest, session);
        }
        views.imagePager.setAdapter(imageAdapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (pendingRequest != null) {
            // Cancels only the request still held in pendingRequest.
            pendingRequest.cancel();
        }
        super.onDestroy();
        // Reset so a reused instance builds a new adapter on its next view.
        firstLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // The keyboard is hidden before submitting so toasts and the progress dialog are not
            // covered.
            AppHelper.hideKeyboard(getActivity());
            submitForm(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves x and y in that order; onViewStateRestored reads them back under the same key.
        outState.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onStop() {
        // An in-flight create or upload keeps running while the screen is stopped, so its
        // listeners can still close the dialog and finish the screen. It is cancelled in onDestroy.
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (position != null) {
                // Posted so the scroll runs after layout, when the content height is known and the
                // offset can apply.
                views.scrollView.post(new ScrollPositionRunnable(this, position));
            }
        }
    }
}
