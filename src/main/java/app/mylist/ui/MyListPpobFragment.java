/*
 * Hosts the form that creates a PPOB list with up to five images. The draft comes from the hosting
 * MyListBaseActivity and is edited in place: crop results fill imageUris at the slot chosen
 * through setMode, and submitForm copies the text fields in before createList posts the draft. The
 * create listener then calls uploadImage for each filled slot. Each upload listener clears its
 * availability slot and calls finishIfAllUploaded, which closes the activity with RESULT_OK once
 * no slot is pending.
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
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.textfield.TextInputLayout;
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
 * Form for creating a PPOB list with its images.
 */
public class MyListPpobFragment extends SelectableFragment {
    static final String TAG = "Y";
    /**
     * Number of image slots; the draft's imageUris and availability arrays are indexed 0 up to
     * this.
     */
    static final int IMG_MAX_COUNT = 5;

    /**
     * Holds the form's widgets, looked up once per inflated layout; onCreateView also stores it as
     * the root view's tag.
     */
    static public class MyListPpobViews {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final AppCompatEditText listDescription;
        public final TextInputLayout listDescriptionLayout;
        public final CheckBox listPurchasable;
        public final AppCompatEditText listPrice;
        public final TextInputLayout listPriceLayout;

        public MyListPpobViews(View view) {
            scrollView = view.findViewById(R.id.scroll_view);
            imagePager = view.findViewById(R.id.image_pager);
            imageError = view.findViewById(R.id.image_error);
            listName = view.findViewById(R.id.list_name);
            listNameLayout = view.findViewById(R.id.list_name_layout);
            listDescription = view.findViewById(R.id.list_description);
            listDescriptionLayout = view.findViewById(R.id.list_description_layout);
            listPurchasable = view.findViewById(R.id.list_purchasable);
            listPrice = view.findViewById(R.id.list_price);
            listPriceLayout = view.findViewById(R.id.list_price_layout);
        }
    }

    MyListPpobViews views;
    private View rootView;

    AppPreferences session;
    /**
     * The list being built, shared with the image adapter and the request listeners; it is only
     * assigned when the host activity is a MyListBaseActivity.
     */
    ShopItem listDraft;
    private ImagePagerAdapter imageAdapter;

    /**
     * Holds only the most recently queued request: createList and every uploadImage call overwrite
     * it, so when several images upload only the last one is kept here.
     */
    private StringRequest pendingRequest;
    private ProgressDialog progressDialog;

    /**
     * Slot that the next crop result is written into, set through setMode.
     */
    private int selectedImageIndex;
    /**
     * True until the first onCreateView after construction, onCreate or onDestroy, so loadRegion
     * runs once per such cycle and not on every later view rebuild.
     */
    private boolean initPending = true;

    /**
     * Registers for the options menu so the check item that submits the form is shown.
     */
    public MyListPpobFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Validates the form and, when possible, submits the list.
     */
    private void submitForm(MenuItem item) {
        // Disabled first so a second tap cannot queue another create request; every early exit
        // below re-enables it, while the success path leaves that to the request listeners.
        item.setEnabled(false);

        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    String listName = views.listName.getText().toString();
                    String listDescription = views.listDescription.getText().toString();
                    Boolean listPurchasable = views.listPurchasable.isChecked();
                    // An empty price becomes 0, which validateForm allows only when the list is
                    // not purchasable. Text beyond the range of long marks the price field and
                    // nothing is sent.
                    long listPrice;
                    try {
                        listPrice = views.listPrice.getText().toString().length() > 0 ? Long.parseLong(views.listPrice.getText().toString()) : 0;
                    } catch (NumberFormatException e) {
                        views.listPriceLayout.setError(getString(R.string.my_list_form_ppob_price));
                        item.setEnabled(true);
                        return;
                    }

                    this.listDraft.title = listName;
                    this.listDraft.content = listDescription;
                    this.listDraft.purchasable = listPurchasable;
                    this.listDraft.price = listPrice;

                    this.session.saveRegion(this.listDraft);

                    createList(item);

                    // Returns without re-enabling the item; the create and upload listeners
                    // re-enable it on failure.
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

    /**
     * Method to save image.
     */
    final void uploadImage(MenuItem menuItem, String listUid, String listSlug, int index) {
        // All uploads share one progress dialog; finishIfAllUploaded relies on it showing to know
        // that uploads are under way.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        // Each upload gets its own listeners carrying the slot index, so a reply clears exactly
        // that slot's availability flag.
        pendingRequest = new UploadItemImageRequest(this, Request.Method.POST, AppHelper.SAVE_IMAGE_URL,
                new SaveImageResponseListener2(this, menuItem, index),
                new SaveImageErrorListener2(this, menuItem, index), index, listSlug, listUid);
        // Adding request to request queue
        AppController.getInstance().addRequest(pendingRequest, "save_my_list_image");
    }

    /**
     * Method to save list.
     */
    private void createList(MenuItem menuItem) {
        // Both listeners get the menu item so any failure can re-enable the submit action.
        pendingRequest = new CreateListRequest(this, Request.Method.POST, AppHelper.API_CREATE_MY_LIST_PPOB,
                new CreateListResponseListener(this, menuItem),
                new CreateListErrorListener(this, menuItem));
        // Adding request to request queue
        AppController.getInstance().addRequest(pendingRequest, "create_my_list_ppob");
    }

    /**
     * Closes the screen once no image upload is pending any more.
     */
    final void finishIfAllUploaded() {
        // fallback stays true only when no slot is still pending. Example: uploads of slots 0 and
        // 2 start, the dialog shows, and both flags are true; the reply for slot 0 returns early
        // here, and the reply for slot 2 finds no flag left, so the dialog closes and the activity
        // finishes. When the dialog is not showing, it finishes without checking the flags.
        boolean fallback = true;

        if (progressDialog.isShowing()) {
            for (int i = 0; i < IMG_MAX_COUNT; i++) {
                if (this.listDraft.availability[i]) fallback = false;
            }
            if (!fallback) return;
        }
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Runs on every onCreateView because each inflation makes new widgets that need the adapter
     * and text watchers; it also builds a new session, dialog and adapter each time.
     */
    private void initViews() {
        if (getActivity() instanceof MyListBaseActivity) {
            this.listDraft =((MyListBaseActivity) getActivity()).getList();
        }
        session = new AppPreferences(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // The adapter receives pendingRequest's value at this moment; requests queued later are
        // not seen through this argument.
        imageAdapter = new ImagePagerAdapter(getContext(), listDraft, this, pendingRequest, session);
        views.imagePager.setAdapter(imageAdapter);

        views.listName.addTextChangedListener(new ListNameTextWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionTextWatcher(this));
        views.listPrice.addTextChangedListener(new ListPriceTextWatcher(this));
    }

    /**
     * Setting the adapter again makes the pager rebuild its pages, which is how changed images and
     * a reloaded draft appear; onActivityResult does the same directly.
     */
    private void bindAdapter() {
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * Method to show progress dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Method to validate form.
     *
     * @return true if form is valid
     */
    private Boolean validateForm() {
        // Every check runs even after one fails, so all invalid fields show their errors at once;
        // the result is false if any check failed.
        String errorEmpty = getString(R.string.form_error_empty);
        String errorShort = getString(R.string.form_error_min_length);

        String fieldName, formattedError;
        int minLength;
        Boolean s = true;

        fieldName = getString(R.string.my_list_form_ppob_name);
        minLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            formattedError = String.format(errorEmpty, fieldName);
            views.listNameLayout.setError(formattedError);
            s = false;
        } else {
            // Example: if the minimum were 3, a two-character name would get the too-short error,
            // formatted with the field name and that minimum.
            if (views.listName.length() < minLength) {
                formattedError = String.format(errorShort, fieldName, minLength);
                views.listNameLayout.setError(formattedError);
                s = false;
            }
        }

        fieldName = getString(R.string.my_list_form_ppob_description);
        minLength = getResources().getInteger(R.integer.my_list_form_ppob_description_min_length);
        if (views.listDescription.length() == 0) {
            formattedError = String.format(errorEmpty, fieldName);
            views.listDescriptionLayout.setError(formattedError);
            s = false;
        } else {
            if (views.listDescription.length() < minLength) {
                formattedError = String.format(errorShort, fieldName, minLength);
                views.listDescriptionLayout.setError(formattedError);
                s = false;
            }
        }

        Boolean listPurchasable = views.listPurchasable.isChecked();
        // A price is only required when the list is purchasable; its numeric range is checked
        // later, when submitForm parses it.
        if (listPurchasable) {
            fieldName = getString(R.string.my_list_form_ppob_price);
            if (views.listPrice.length() == 0) {
                formattedError = String.format(errorEmpty, fieldName);
                views.listPriceLayout.setError(formattedError);
                s = false;
            }
        }

        // Only the first image slot is required; the other slots may stay empty.
        if (this.listDraft.imageUris[0] == null) {
            fieldName = getString(R.string.my_list_form_image);
            formattedError = String.format(errorEmpty, fieldName);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(formattedError);
            s = false;
        }

        return s;
    }

    /**
     * Records which image slot the pending crop belongs to; onActivityResult writes the cropped
     * image there.
     */
    @Override
    public void setMode(int index) {
        this.selectedImageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    // A successful crop is stored in the slot set through setMode, and the pager
                    // is bound again so the new image shows.
                    listDraft.imageUris[this.selectedImageIndex] = result.getUri();
                    views.imagePager.setAdapter(imageAdapter);
                    // Hides the image error only when slot 0 is filled, since that is the slot
                    // validateForm requires.
                    if (this.selectedImageIndex == 0) views.imageError.setVisibility(View.INVISIBLE);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a new lifecycle so the next onCreateView loads the saved draft once.
        this.initPending = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the session created in initViews to choose between the two check-item menus.
        if (session.isLayoutColorIconEnabled())
            inflater.inflate(R.menu.chk_black, menu);
        else
            inflater.inflate(R.menu.chk, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_my_list_ppob, container, false);
        views = new MyListPpobViews(rootView);
        // The root view's tag holds the widget holder, so code that has only the view can reach
        // the fields.
        this.rootView.setTag(views);

        this.initViews();
        // initViews runs on every inflation, but the saved draft is loaded only once per create
        // cycle, so a rebuilt view keeps the edits already made in listDraft.
        if (this.initPending) {
            this.initPending = false;
            this.session.loadRegion(this.listDraft);
            this.bindAdapter();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the last queued request so its listener does not finish an activity that is
        // being destroyed, and closes its dialog since no listener will do so.
        if (pendingRequest != null) pendingRequest.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
        // Reset so that a later onCreateView of this same instance loads the draft again.
        this.initPending = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.check) {
            // The keyboard is hidden before any validation error, toast or progress dialog
            // appears.
            AppHelper.hideKeyboard(getActivity());
            submitForm(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the pager again so its pages are rebuilt when the screen returns to the
        // foreground.
        this.bindAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both scroll offsets are saved as one int array, x first and then y; onViewStateRestored
        // reads them back in that order.
        outState.putIntArray("SCROLL_POSITION", new int[] {views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restore is posted so it runs after the next layout pass, when the scroll view's
        // content has been measured and can scroll.
        if (savedInstanceState != null) {
            final int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (position != null)
                views.scrollView.post(new ScrollRestoreRunnable(this, position));
        }
    }
}
