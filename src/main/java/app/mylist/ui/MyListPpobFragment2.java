/*
 * A form fragment that edits an existing entry taken from the hosting MyListBaseActivity.
 * onCreateView builds the view holder and wires the text watchers. Only on the first view creation
 * after onCreate does it fill the fields and image pager from ppobList. The check menu item
 * validates the form, copies the fields into ppobList, hands the entry to prefs.saveRegion and
 * posts an update request; the delete item asks for confirmation first. The request field holds
 * the last request queued, which onStop cancels, and finishIfUploadsDone closes the activity once
 * no image slot is still flagged in availability.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class MyListPpobFragment2 extends SelectableFragment {
    final static String TAG = "na";

    /**
     * Holder for the form widgets. It is rebuilt on every onCreateView and also stored as the root
     * view's tag.
     */
    MyListPpobViews views;
    AppPreferences prefs;

    /**
     * The entry being edited, read from the host activity in setupListeners. It keeps its previous
     * value when the host is some other activity.
     */
    ShopItem ppobList;

    private ProgressDialog progressDialog;
    /**
     * The last request handed to the queue, whether an image upload, update or delete. onStop
     * cancels it, so a reply still in flight when the fragment stops isn't delivered to its
     * listeners.
     */
    private StringRequest request;

    private ImagePagerAdapter imageAdapter;
    /**
     * The imageUris slot that the next crop result fills, set through setMode.
     */
    private int imageIndex;

    /**
     * True after onCreate and onDestroy, and cleared by the first onCreateView. This keeps a view
     * recreated while the fragment lives from overwriting the user's edits with ppobList's stored
     * values.
     */
    private boolean needsInit = true;
    private View rootView;

    /**
     * Looks up each form widget once by id in the inflated layout. A cast throws
     * ClassCastException if a widget in the layout has a different type.
     */
    public static class MyListPpobViews {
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
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) view.findViewById(R.id.image_pager);
            imageError = (TextView) view.findViewById(R.id.image_error);
            listName = (AppCompatEditText) view.findViewById(R.id.list_name);
            listNameLayout = (TextInputLayout) view.findViewById(R.id.list_name_layout);
            listDescription = (AppCompatEditText) view.findViewById(R.id.list_description);
            listDescriptionLayout = (TextInputLayout) view.findViewById(R.id.list_description_layout);
            listPurchasable = (CheckBox) view.findViewById(R.id.list_purchasable);
            listPrice = (AppCompatEditText) view.findViewById(R.id.list_price);
            listPriceLayout = (TextInputLayout) view.findViewById(R.id.list_price_layout);
        }
    }

    /**
     * Registers for options-menu callbacks so that onCreateOptionsMenu and onOptionsItemSelected
     * are invoked.
     */
    public MyListPpobFragment2() {
        setHasOptionsMenu(true);
    }

    /**
     * Runs on every onCreateView. It re-reads the entry from the host, creates new preferences and
     * progress dialog objects, and attaches a watcher to each of the three text fields of the
     * freshly inflated views.
     */
    private void setupListeners() {
        if(getActivity() instanceof MyListBaseActivity) {
            MyListBaseActivity activity = (MyListBaseActivity) getActivity();
            ppobList = activity.getList();
        }

        // initial preferences
        prefs = new AppPreferences(getActivity());

        // initialize the ProgressDialog
        progressDialog = new ProgressDialog(getActivity());
        // Back presses and outside taps can't dismiss the dialog, so it stays up until code
        // dismisses it.
        progressDialog.setCancelable(false);

        // listener on name text input
        views.listName.addTextChangedListener(new NameTextWatcher(this));

        // listener on description text input
        views.listDescription.addTextChangedListener(new DescriptionTextWatcher(this));

        // listener on price text input
        views.listPrice.addTextChangedListener(new PriceTextWatcher(this));

    } // setupListeners

    /**
     * Re-sets the current adapter so the pager redraws. Before populateForm has run, imageAdapter
     * may still be null.
     */
    private void bindImageAdapter() {
        // initialize images slider
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * Copies ppobList into the fields; the price shows as its decimal text, e.g. 1500 becomes
     * "1500". A new ImagePagerAdapter is built over the same entry so its images appear in the
     * pager.
     */
    private void populateForm() {
        // set list name
        views.listName.setText(ppobList.title);

        // set list description
        views.listDescription.setText(ppobList.content);

        // set list price
        views.listPrice.setText(String.valueOf(ppobList.price));

        // set list purchasable
        views.listPurchasable.setChecked(ppobList.purchasable);

        // initialize list image slider
        imageAdapter = new ImagePagerAdapter(getContext(), ppobList, this, request, prefs);
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * Skips show when the dialog is already up, as happens when several uploads start in a row.
     */
    private void showProgress() {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Starts the upload of one image slot. The menu item and slot index go to both listeners, so
     * each reply knows which slot it answers. Each call replaces request, so onStop cancels only
     * the upload started last.
     */
    final void uploadImage(final MenuItem menuItem, String viewUid, String title, final int imagePosition) {
        // set progress message
        progressDialog.setMessage(getResources().getString(R.string.upload_image));

        // show the ProgressDialog
        showProgress();

        request = new FormImageUploadRequest(this, Request.Method.POST, AppHelper.SAVE_IMAGE_URL,
            new SaveImageResponseListener3(this, menuItem, imagePosition),
            new FormImageErrorListener(this, menuItem, imagePosition),
        imagePosition, title, viewUid);
        AppController.getInstance().addRequest(request, "save_my_list_image");
    } // uploadImage

    /**
     * Disables the item, then posts the delete. Both listeners receive the item, so re-enabling it
     * is up to them.
     */
    final void deleteList(final MenuItem menuItem) {
        // disable once we tapped the button to prevent multiple user input
        menuItem.setEnabled(false);
        request = new ProductFormRequest(this, Request.Method.POST, AppHelper.URL_DELETE_LIST,
            new DeleteListSuccessListener(this, menuItem),
            new DeleteListErrorListener3(this, menuItem));
        AppController.getInstance().addRequest(request, "delete_list");
    } // deleteList

    /**
     * Checks the network first, then login, and shows a toast for whichever check fails. The
     * yes/cancel dialog appears only when both pass, and cancel just closes it.
     */
    private void showDeleteConfirmation(final MenuItem menuItem) {
        // check whether network is available or not
        if(AppHelper.isNetworkConnected(getActivity())) {
            // check whether user is logged in or not
            if(prefs.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
                builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes), new DeleteConfirmListener2(this, menuItem));
                builder.setNegativeButton(getString(R.string.cancel), null);

                AlertDialog alert = builder.create();

                alert.setOnShowListener(AppHelper.createOnShowListener(getContext(), alert));
                alert.show();
            } // if logged in
            else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } // if connected
        else {
            // display connection error message
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    } // showDeleteConfirmation

    /**
     * While the progress dialog is showing, any slot still true in availability keeps the page
     * open. Example: flags {false, true, false, false, false} return early, while all false
     * dismiss the dialog, set RESULT_OK and finish the activity. When the dialog isn't showing,
     * the flags aren't checked at all.
     */
    final void finishIfUploadsDone() {
        if(progressDialog.isShowing()) {
            // check upload progress
            boolean uploadCompleted = true;
            // The loop reads exactly five slots, so availability must hold at least five entries.
            for(int left = 0; left < 5; left++) {
                if(ppobList.availability[left]) {
                    uploadCompleted = false;
                }
            }
            if(!uploadCompleted) {
                return;
            }
        }

        // hide the ProgressDialog
        progressDialog.dismiss();

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    } // finishIfUploadsDone()

    /**
     * Posts the edited entry, handing the menu item to both listeners.
     */
    private void updateList(final MenuItem menuItem) {
        request = new SaveBlogRequest(this, Request.Method.POST, AppHelper.UPDATE_LIST_URL,
            new UpdateListSuccessListener(this, menuItem),
            new UpdateListErrorListener(this, menuItem));
        AppController.getInstance().addRequest(request, "update_my_list_ppob");
    } // updateList

    /**
     * Validation, network and login are checked in that order. Any failure leaves ppobList
     * unchanged and no request is sent.
     */
    private void saveList(final MenuItem menuItem) {
        // disable once we tapped the button to prevent multiple user input
        menuItem.setEnabled(false);

        // validate form
        if(validateForm()) {
            // check whether network is available or not
            if(AppHelper.isNetworkConnected(getActivity())) {
                // check whether user is logged in or not
                if(prefs.isLoggedIn()) {
                    // get input values
                    final String listName = views.listName.getText().toString();
                    final String listDescription = views.listDescription.getText().toString();
                    final Boolean listPurchasable = views.listPurchasable.isChecked();
                    final String listPriceValue = views.listPrice.getText().toString();

                    // An empty price field saves as 0; a non-numeric or out-of-range value marks
                    // the price field and nothing is saved.
                    long listPrice = 0L;
                    if(listPriceValue.length() > 0) {
                        try {
                            // parseLong accepts only whole numbers within long range, e.g. "12.5"
                            // or "99999999999999999999" throw NumberFormatException.
                            listPrice = Long.parseLong(listPriceValue);
                        } catch (NumberFormatException e) {
                            views.listPriceLayout.setError(getString(R.string.my_list_form_ppob_price));
                            menuItem.setEnabled(true);
                            return;
                        }
                    }

                    // The entry is changed only after the price has parsed, so a rejected price
                    // leaves ppobList as it was.
                    ppobList.title = listName;
                    ppobList.content = listDescription;
                    ppobList.purchasable = listPurchasable;
                    ppobList.price = listPrice;

                    prefs.saveRegion(ppobList);

                    // save list
                    updateList(menuItem);

                } // if logged in
                else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } // if connected
            else {
                // display connection error message
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every path that doesn't return early, including right after the update request
        // is queued.
        menuItem.setEnabled(true);
    } // saveList()

    /**
     * Checks every field rather than stopping at the first failure, so each bad field gets its
     * error at once. Errors are only set here, never cleared.
     */
    private Boolean validateForm() {
        // error messages
        final String formErrorEmpty = getString(R.string.form_error_empty);
        final String formErrorMinLength = getString(R.string.form_error_min_length);

        // status
        Boolean valid = true;

        // list name
        final String listNameLabel = getString(R.string.my_list_form_ppob_name);
        final int listNameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // The empty check comes first. With a minimum of 3, for example, "" gets the empty error
        // and "ab" gets the min-length error.
        if(views.listName.length() == 0) {
            views.listNameLayout.setError(String.format(formErrorEmpty, listNameLabel));
            valid = false;
        }
        else if(views.listName.length() < listNameMinLength) {
            views.listNameLayout.setError(String.format(formErrorMinLength, listNameLabel, listNameMinLength));
            valid = false;
        }

        // list description
        final String listDescriptionLabel = getString(R.string.my_list_form_ppob_description);
        final int listDescriptionMinLength = getResources().getInteger(R.integer.my_list_form_ppob_description_min_length);
        if(views.listDescription.length() == 0) {
            views.listDescriptionLayout.setError(String.format(formErrorEmpty, listDescriptionLabel));
            valid = false;
        }
        else if(views.listDescription.length() < listDescriptionMinLength) {
            views.listDescriptionLayout.setError(String.format(formErrorMinLength, listDescriptionLabel, listDescriptionMinLength));
            valid = false;
        }

        // list price
        if(views.listPurchasable.isChecked()) {
            final String listPriceLabel = getString(R.string.my_list_form_ppob_price);
            if(views.listPrice.length() == 0) {
                views.listPriceLayout.setError(String.format(formErrorEmpty, listPriceLabel));
                valid = false;
            }
        }

        return valid;
    } // validateForm

    /**
     * The argument is stored as the image slot index that the next crop result fills.
     */
    @Override
    public void setMode(int mode) {
        this.imageIndex = mode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled. A successful crop stores its URI in the slot chosen
        // through setMode and re-sets the adapter so the pager shows it. When slot 0 is filled,
        // the image error text is hidden.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                ppobList.imageUris[this.imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);

                if(this.imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e(AppHelper.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsInit = true;
    }

    /**
     * prefs is assigned in setupListeners, which runs during onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater item) {
        // icon for the options menu
        item.inflate((prefs.isLayoutColorIconEnabled() ? R.menu.check_del_black : R.menu.check_del), menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get the root view
        rootView = inflater.inflate(R.layout.fragment_my_list_ppob, container, false);

        // initialize the views
        views = new MyListPpobViews(rootView);
        rootView.setTag(views);

        // Must run before populateForm, which reads the ppobList and prefs that this call assigns.
        setupListeners();

        if(needsInit) {
            needsInit = false;
            populateForm();
            bindImageAdapter();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a later onCreateView fill the form again from ppobList.
        needsInit = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.check) {
            AppHelper.hideKeyboard(getActivity());
            saveList(item); // save list
        }
        else if(itemId == R.id.delete) {
            // hide keyboard
            AppHelper.hideKeyboard(getActivity());

            showDeleteConfirmation(item);
        }
        // Both items fall through to the base class, which decides the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindImageAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        // Stores the scroll offsets as a two-element array {x, y}, which onViewStateRestored reads
        // back.
        instanceState.putIntArray("SCROLL_POSITION", new int[] {
            views.scrollView.getScrollX(), views.scrollView.getScrollY()
        });
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            final int[] restoredScrollPosition = savedInstanceState.getIntArray("SCROLL_POSITION");
            if(restoredScrollPosition != null) {
                // The scroll is posted to the view's message queue, so it runs after the pending
                // layout and the content is there to scroll to.
                views.scrollView.post(new FormScrollRunnable(this, restoredScrollPosition));
            }
        }
    }
}
