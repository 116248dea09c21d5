/*
 * Edits a place-type list held in a ShopItem taken from the hosting MyListBaseActivity: its name,
 * description, images in a pager, an optional origin address with weekly working hours, and the
 * display style of its child items. onCreateView builds a PlaceFormHolder, wires listeners in
 * setupViews, fills the widgets from the model only on the first view after onCreate, and
 * refreshForm re-applies model state on every resume. Saving validates the form and posts a
 * PlaceUpdateRequest. Deleting asks for confirmation and then posts a ComponentRequest. The reload
 * button pages in child items. Uploads, update, delete and child fetches all store their Volley
 * request in the one request field, which onDestroy cancels.
 */
package app.mylist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.PlacePickerAct;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.widget.ExpandableHeightGridView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.model.ShopItem;
import app.schedule.ImagePagerAdapter;
import app.schedule.WorkingHourAdapter;
import app.product.ImageAdapter;
import app.product.ProductAdapter;
import app.product.ProductPriceAdapter;
import app.product.ProductDetailAdapter;
import app.product.ProductContentAdapter;

import java.util.ArrayList;

public class MyListPlaceFragment2 extends SelectableFragment {
    static final String TAG = "ab";

    /**
     * Each key array has seven entries, one per day slot, matching the seven daySchedules entries
     * that validateForm walks.
     */
    static final String[] DAY_KEYS = new String[] { "day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7" };

    static final String[] START_HOUR_KEYS = new String[] {
            "day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour",
            "day5_start_hour", "day6_start_hour", "day7_start_hour"
    };
    static final String[] START_MINUTE_KEYS = new String[] {
            "day1_start_minute", "day2_start_minute", "day3_start_minute", "day4_start_minute",
            "day5_start_minute", "day6_start_minute", "day7_start_minute"
    };
    static final String[] END_HOUR_KEYS = new String[] {
            "day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour",
            "day5_end_hour", "day6_end_hour", "day7_end_hour"
    };
    static final String[] END_MINUTE_KEYS = new String[] {
            "day1_end_minute", "day2_end_minute", "day3_end_minute", "day4_end_minute",
            "day5_end_minute", "day6_end_minute", "day7_end_minute"
    };

    private View rootView;
    PlaceFormHolder holder;

    AppPreferences session;

    ShopItem myList;

    private StringRequest request;
    private ProgressDialog progressDialog;

    /**
     * Set true in onCreate and onDestroy and cleared by onCreateView, so populateForm runs only
     * for the first view built after onCreate. A view rebuilt later, for example from the back
     * stack, only gets refreshForm.
     */
    private boolean needsReload = true;

    private ImagePagerAdapter imageAdapter;
    /**
     * Image slot chosen through setMode; onActivityResult stores the next cropped image at this
     * index.
     */
    private int imageIndex;

    public MyListPlaceFragment2() {
        // Without this the check and delete actions from onCreateOptionsMenu would not be added to
        // the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_place, container, false);
        holder = new PlaceFormHolder(rootView);
        rootView.setTag(holder);
        // setupViews must run first because it assigns myList, session and imageAdapter, which
        // populateForm and refreshForm use. On the first creation refreshForm runs here and again
        // in onResume.
        setupViews();
        if (needsReload) {
            needsReload = false;
            populateForm();
            refreshForm();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needsReload = true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // The array is {scrollX, scrollY}, in the order onSaveInstanceState writes it.
            final int[] scrollPosition = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (scrollPosition != null) {
                // restore scroll position after all layout updates was finished
                holder.scrollView.post(new PlaceScrollRestorer(this, scrollPosition));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshForm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putIntArray("SCROLL_POSITION", new int[] { holder.scrollView.getScrollX(), holder.scrollView.getScrollY() });
    }

    @Override
    public void onStop() {
        // An in-flight request keeps running while the fragment is stopped, so its listeners can
        // still close the dialog and finish the screen. It is cancelled in onDestroy.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only the request stored last is cancelled, because every network call overwrites this
        // field.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();

        needsReload = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Relies on session already being set by setupViews; the preference picks between the
        // black-icon and default menu resources.
        inflater.inflate(session.isLayoutColorIconEnabled() ? R.menu.check_del_black : R.menu.check_del, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.check) {
            AppHelper.hideKeyboard(getActivity());

            // saveList disables the item itself and re-enables it only when it stops before
            // sending.
            saveList(item);
        } else if (id == R.id.delete) {
            AppHelper.hideKeyboard(getActivity());

            showDeleteConfirm(item);
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        // If the host is another activity, myList keeps its previous value, which is null on a new
        // instance. populateForm and refreshForm dereference it.
        if (getActivity() instanceof MyListBaseActivity) {
            myList = ((MyListBaseActivity) getActivity()).getList();
        }

        session = new AppPreferences(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays up until finishIfUploadsDone dismisses it. That
        // method treats isShowing as "uploads are running".
        progressDialog.setCancelable(false);

        // The adapter gets the value request holds at this moment, which is null before any call
        // has been sent.
        imageAdapter = new ImagePagerAdapter(getContext(), myList, this, request, session);
        holder.imagePager.setAdapter(imageAdapter);

        holder.listName.addTextChangedListener(new NameTextWatcher(this));
        holder.listDescription.addTextChangedListener(new DescriptionTextWatcher(this));
        holder.originButton.setOnClickListener(new OpenPlacePickerClickListener(this));

        holder.addImageFab.setOnClickListener(new OpenCreateListClickListener(this));

        // Spinner position i shows the label of ListStyle.values()[i], so positions follow the
        // enum's declaration order. refreshForm selects myList.style as a position, and
        // showComponentList switches on the selected position.
        int total = AppHelper.ListStyle.values().length;
        String[] styleValues;
        if (getContext() != null) {
            styleValues = new String[total];
            for (int index = 0; index < total; index++) {
                styleValues[index] = getString(AppHelper.ListStyle.values()[index].getLabelRes());
            }
            ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_my_component_list_style, styleValues);
            styleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_component_list_style);
            holder.styleSpinner.setAdapter(styleAdapter);
        }

        holder.styleSpinner.setOnItemSelectedListener(new OwnerItemSelectedListener(this));

        holder.reloadButton.setOnClickListener(new RefreshChildrenClickListener(this));

        holder.originFlag.setOnCheckedChangeListener(new CheckedChangeListener(this));
        // Applies visibility from the checkbox's current state. populateForm sets the saved flag
        // afterwards.
        updateOriginVisibility();

        AppHelper.setBackgroundThemeColor(getContext(), holder.originButton);
        AppHelper.setBackgroundTintThemeColor(getContext(), holder.addImageFab);
        if (session.isLayoutColorIconEnabled()) {
            holder.addImageFab.setImageResource(R.drawable.plus_black);
        }
    }

    private void refreshForm() {
        // myList.style is used directly as a spinner position, so it must lie within the ListStyle
        // range.
        holder.styleSpinner.setSelection(myList.style);
        setupWorkingHours();
        // Setting the adapter again makes the pager redraw its pages after images have changed.
        holder.imagePager.setAdapter(imageAdapter);
        (holder.originFlag.isChecked() ?
                holder.originField : holder.originField).setText(holder.originFlag.isChecked() ?
                myList.originAddress : null);
        // Children are drawn only after a fetch has filled myList.children. updateSaveButton then
        // decides whether more pages can be loaded.
        if (myList != null && myList.children != null) {
            showComponentList();
        }
        updateSaveButton();
    }

    private void populateForm() {
        holder.listName.setText(myList.title);
        holder.listDescription.setText(myList.content);
        // The adapter is rebuilt so it is bound to the current myList and the current request
        // value.
        imageAdapter = new ImagePagerAdapter(getContext(), myList, this, request, session);
        holder.imagePager.setAdapter(imageAdapter);
        holder.originFlag.setChecked(myList.setOriginFlag);
        holder.hideImageFlag.setChecked(myList.hideImageFlag);
    }

    /**
     * Disables the save item, then checks the form, the connection and the login in that order. A
     * toast explains the first failure. Every early stop sets cancel and re-enables the item. On
     * success the item stays disabled while updatePlace runs, and the listeners built there
     * receive it.
     */
    private void saveList(final MenuItem menuItem) {
        menuItem.setEnabled(false);

        boolean cancel = false;

        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    String title = holder.listName.getText().toString();
                    String description = holder.listDescription.getText().toString();

                    // The form values are written into myList before the request is built, because
                    // updatePlace passes this fragment, not the values, to PlaceUpdateRequest.
                    myList.title = title;
                    myList.content = description;

                    myList.hideImageFlag = holder.hideImageFlag.isChecked();
                    myList.setOriginFlag = holder.originFlag.isChecked();

                    if (myList.setOriginFlag && myList.originAddress == null) {
                        Toast.makeText(getContext(), R.string.my_list_form_place_origin_error,
                                Toast.LENGTH_SHORT).show();
                        cancel = true;
                    }

                    if (!cancel) {
                        updatePlace(menuItem);
                    }
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                    cancel = true;
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                cancel = true;
            }
        } else {
            cancel = true;
        }

        if (cancel) {
            menuItem.setEnabled(true);
        }
    }

    /**
     * Shows the progress dialog and queues one POST for a single image slot. The index is passed
     * to both listeners and to the request so each reply can be matched to its slot;
     * finishIfUploadsDone then waits on the availability flags.
     */
    final void uploadListImage(final MenuItem menuItem, final String title, final String userId, final int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        request = new UploadMyListImageRequest(this, Request.Method.POST,
                AppHelper.SAVE_IMAGE_URL, new SaveImageResponseListener(this, menuItem, index),
                new SaveImageErrorListener(this, menuItem, index), index, userId, title);
        AppController.getInstance().addRequest(request, "save_my_list_image");
    }

    private void updatePlace(final MenuItem menuItem) {
        // The listeners get the save item that saveList left disabled.
        request = new PlaceUpdateRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_PLACE,
                new PlaceUpdateResponseListener(this, menuItem), new PlaceUpdateErrorListener(this, menuItem));
        AppController.getInstance().addRequest(request, "update_my_list_place");
    }

    private void fetchChildren() {
        // Swaps the reload button for the loading view until updateSaveButton restores it.
        showLoading();
        request = new ChildrenPageRequest(this, Request.Method.POST, AppHelper.URL_VIEW_CHILDREN,
                new ChildrenResponseListener(this), new ChildrenErrorListener(this));
        AppController.getInstance().addRequest(request, "view_my_list_children");
    }

    private void setupWorkingHours() {
        // A new adapter is built on every refresh, but it wraps the same daySchedules array that
        // validateForm reads, so edits made in the list reach validation.
        WorkingHourAdapter adapter = new WorkingHourAdapter(getActivity(),
                R.layout.frame_schedule_working_hour, myList.daySchedules);
        holder.workingHourList.setAdapter(adapter);
    }

    /**
     * Called by onActivityResult after a child list is created or updated; offline it only shows a
     * toast and leaves the list as it is.
     */
    final void refreshChildren() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            fetchChildren();
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown only when the device is online and the user is logged in; otherwise a
     * toast appears. The positive button hands the menu item to ConfirmClickListener. The null
     * negative listener just lets the dialog dismiss.
     */
    private void showDeleteConfirm(final MenuItem menuItem) {
        String message = getString(R.string.my_list_delete_confirmation_message);
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle(getString(R.string.my_list_delete_confirmation_title));
                adb.setMessage(message);
                adb.setPositiveButton(getString(R.string.yes), new ConfirmClickListener(this, menuItem));
                adb.setNegativeButton(getString(R.string.cancel), null);

                AlertDialog dialog = adb.create();

                dialog.setOnShowListener(AppHelper.createOnShowListener(getContext(), dialog));

                dialog.show();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void deleteList(MenuItem menuItem) {
        // Kept disabled while the delete request runs; both listeners receive the item.
        menuItem.setEnabled(false);

        request = new ComponentRequest(this, Request.Method.POST,
                AppHelper.URL_DELETE_LIST, new DeleteListResponseListener(this, menuItem),
                new DeleteListErrorListener(this, menuItem));
        AppController.getInstance().addRequest(request, "delete_list");
    }

    private void showProgress() {
        // The check stops a second show while several uploads overlap.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * While the progress dialog is showing, returns early if any of availability[0..4] is still
     * true, meaning an upload slot is pending. Example: {false, true, false, false, false}
     * returns; once slot 1 is cleared the next call finishes. If the dialog is not showing, it
     * finishes straight away. Finishing sets RESULT_OK on the activity, and availability needs at
     * least five entries.
     */
    final void finishIfUploadsDone() {
        if (progressDialog.isShowing()) {
            boolean allDone = true;
            for (int index = 0; index < 5; index++) {
                if (myList.availability[index]) {
                    allDone = false;
                }
            }
            if (!allDone) {
                return;
            }
        }

        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The origin field, picker button and working-hour list all depend on one checkbox. GONE
     * removes them from the layout, and disabling them also blocks input.
     */
    final void updateOriginVisibility() {
        Boolean originVisibility = holder.originFlag.isChecked();

        if (originVisibility) {
            holder.originField.setVisibility(View.VISIBLE);
            holder.originButton.setVisibility(View.VISIBLE);
            holder.originLayout.setVisibility(View.VISIBLE);

            holder.workingHourList.setVisibility(View.VISIBLE);
            holder.workingHourLabel.setVisibility(View.VISIBLE);
        } else {
            holder.originField.setVisibility(View.GONE);
            holder.originButton.setVisibility(View.GONE);
            holder.originLayout.setVisibility(View.GONE);

            holder.workingHourList.setVisibility(View.GONE);
            holder.workingHourLabel.setVisibility(View.GONE);
        }

        holder.originField.setEnabled(originVisibility);
        holder.originButton.setEnabled(originVisibility);
        // Turning error display off also clears any origin error left from a failed check.
        holder.originLayout.setErrorEnabled(false);

        holder.workingHourList.setEnabled(originVisibility);
    }

    /**
     * The reload button is visible only while pages remain. Example: currentPage 1 and numPage 3
     * shows it; 3 and 3 hides it. INVISIBLE keeps its space so the layout does not shift. The
     * loading view is always hidden here, which ends a fetch started by showLoading.
     */
    final void updateSaveButton() {
        if (myList != null && myList.currentPage < myList.numPage) {
            holder.reloadButton.setVisibility(View.VISIBLE);
        } else {
            holder.reloadButton.setVisibility(View.INVISIBLE);
        }
        holder.reloadLoading.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        holder.reloadButton.setVisibility(View.INVISIBLE);
        holder.reloadLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Name and description are checked separately, so both errors can show at once. The schedule
     * is checked only when the origin flag is set and the text fields passed. Each day check also
     * requires valid, so at most one schedule toast appears. Example: day index 2 enabled with
     * startHour 25 shows the start-time toast with working_hour_days[2] and skips every later
     * check. The origin address is checked even when the schedule failed.
     */
    private Boolean validateForm() {
        Boolean valid = true;

        String emptyString = getString(R.string.form_error_empty);
        String minLengthString = getString(R.string.form_error_min_length);

        String productNameLabel = getString(R.string.my_list_form_product_name);
        int productNameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // An empty field gets the "empty" error; a field that is too short gets the min-length
        // error, formatted with the label and the limit.
        if (holder.listName.length() == 0) {
            holder.listNameLayout.setError(String.format(emptyString, productNameLabel));
            valid = false;
        } else if (holder.listName.length() < productNameMinLength) {
            holder.listNameLayout.setError(String.format(minLengthString, productNameLabel,
                    productNameMinLength));
            valid = false;
        }

        String productDescriptionLabel = getString(R.string.my_list_form_product_description);
        int productDescriptionMinLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (holder.listDescription.length() == 0) {
            holder.listDescriptionLayout.setError(String.format(emptyString, productDescriptionLabel));
            valid = false;
        } else if (holder.listDescription.length() < productDescriptionMinLength) {
            holder.listDescriptionLayout.setError(String.format(minLengthString, productDescriptionLabel,
                    productDescriptionMinLength));
            valid = false;
        }

        if (holder.originFlag.isChecked()) {
            String startHourLabel = getString(R.string.my_list_form_schedule_working_hour_start_time);
            String endHourLabel = getString(R.string.my_list_form_schedule_working_hour_end_time);

            // Skipping the schedule when name or description failed keeps a single toast from
            // covering the field errors.
            if (valid) {
                for (int index = 0; index < 7; index++) {
                    if (myList.daySchedules[index].enabled && valid) {
                        // -1 marks a time that was never set; hours above 24 and minutes above 60
                        // are also rejected.
                        if (myList.daySchedules[index].startHour == -1
                                || myList.daySchedules[index].startHour > 24) {
                            String error = String.format(getString(R.string.my_list_place_time_error),
                                    startHourLabel, getResources().getStringArray(R.array.working_hour_days)[index]);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            valid = false;
                        }
                    }

                    if (myList.daySchedules[index].enabled && valid) {
                        if (myList.daySchedules[index].startMinute == -1
                                || myList.daySchedules[index].startMinute > 60) {
                            String error = String.format(getString(R.string.my_list_place_time_error),
                                    startHourLabel, getResources().getStringArray(R.array.working_hour_days)[index]);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            valid = false;
                        }
                    }

                    if (myList.daySchedules[index].enabled && valid) {
                        if (myList.daySchedules[index].endHour == -1
                                || myList.daySchedules[index].endHour > 24) {
                            String error = String.format(getString(R.string.my_list_place_time_error),
                                    endHourLabel, getResources().getStringArray(R.array.working_hour_days)[index]);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            valid = false;
                        }
                    }

                    if (myList.daySchedules[index].enabled && valid) {
                        if (myList.daySchedules[index].endMinute == -1
                                || myList.daySchedules[index].endMinute > 60) {
                            String error = String.format(getString(R.string.my_list_place_time_error),
                                    endHourLabel, getResources().getStringArray(R.array.working_hour_days)[index]);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            valid = false;
                        }
                    }
                }
            }

            // The origin flag needs an address, which only a place-picker result provides.
            if (myList.originAddress == null) {
                Toast.makeText(getContext(), R.string.my_list_form_place_origin_error,
                        Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 203: result of the image cropper, 204: cropper error
        if (requestCode == 203) {
            CropImageView.CropResult result =
                    CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Stores the cropped URI in the slot chosen by setMode. Resetting the adapter
                // redraws the pager, and a first image also hides the image error label.
                myList.imageUris[imageIndex] = result.getUri();
                holder.imagePager.setAdapter(imageAdapter);
                if (imageIndex == 0) holder.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                // String.valueOf guards against a null message, which Log.e would not accept as
                // the text.
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        } else if (requestCode == AppHelper.REQUEST_PLACE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing coordinate extras default to 0.0. A null address is possible and is
                // caught later by validateForm.
                myList.originLat = data.getDoubleExtra(AppHelper.EXTRA_LATITUDE, 0.0);
                myList.originLng = data.getDoubleExtra(AppHelper.EXTRA_LONGITUDE, 0.0);
                myList.originAddress = data.getStringExtra(AppHelper.EXTRA_ADDRESS);
            }
        } else if (requestCode == AppHelper.REQUEST_CREATE_LIST
                || requestCode == AppHelper.REQUEST_UPDATE_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                if (myList != null) {
                    // Paging restarts from page 0 with an empty list, so refreshChildren loads the
                    // changed children from the start.
                    myList.currentPage = 0;
                    myList.children = new ArrayList<>();
                }
                refreshChildren();
            }
        }
    }

    final void openPlacePicker() {
        Intent intent = new Intent(getContext(), PlacePickerAct.class);
        // The result comes back through onActivityResult with REQUEST_PLACE_PICKER and fills the
        // origin fields.
        startActivityForResult(intent, AppHelper.REQUEST_PLACE_PICKER);
    }

    @Override
    public void setMode(int modeName) {
        // The value is used only as the image slot index for the next crop result.
        imageIndex = modeName;
    }

    /**
     * Clears the frame and inflates one layout chosen by the spinner position, not by
     * myList.style: 1 grid, 2 grid with info, 3 spaced grid, 4 detailed list, and any other
     * position (0 included) the plain list. Every branch builds its own adapter over
     * myList.children and attaches its own click listener.
     */
    public void showComponentList() {
        holder.frameList.removeAllViews();
        int componentStyle = holder.styleSpinner.getSelectedItemPosition();

        if (componentStyle == 1) { // Grid Style
            String type = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(type);
            View gridLayout = inflater.inflate(
                    R.layout.component_list_style_grid, null);
            holder.frameList.addView(gridLayout);

            ExpandableHeightGridView gridView = (ExpandableHeightGridView) gridLayout
                    .findViewById(R.id.list_grid);
            gridView.setExpanded(true);
            ImageAdapter gridAdapter = new ImageAdapter(getActivity(),
                    R.layout.list_my_component_list_grid,
                    myList.children);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new OpenUpdateListItemClickListener(this));
        } else if (componentStyle == 2) { // Grid Info Style
            String type = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(type);
            View gridInfoLayout = inflater.inflate(
                    R.layout.component_list_style_grid_info, null);
            holder.frameList.addView(gridInfoLayout);
            ExpandableHeightGridView gridInfoView = (ExpandableHeightGridView) gridInfoLayout
                    .findViewById(R.id.list_grid_info);
            gridInfoView.setExpanded(true);
            ProductAdapter gridInfoAdapter = new ProductAdapter(
                    getActivity(),
                    R.layout.list_my_component_list_grid_info,
                    myList.children);
            gridInfoView.setAdapter(gridInfoAdapter);
            gridInfoView.setOnItemClickListener(new ListItemOpenClickListener(this));
        } else if (componentStyle == 3) { // Grid Space Style
            String type = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(type);
            View gridSpaceLayout = inflater.inflate(
                    R.layout.component_list_style_grid_space, null);
            holder.frameList.addView(gridSpaceLayout);
            ExpandableHeightGridView gridSpaceView = (ExpandableHeightGridView) gridSpaceLayout
                    .findViewById(R.id.list_grid_space);
            gridSpaceView.setExpanded(true);
            ProductPriceAdapter gridSpaceAdapter = new ProductPriceAdapter(
                    getActivity(), R.layout.list_my_component_list_grid_space,
                    myList.children);
            gridSpaceView.setAdapter(gridSpaceAdapter);
            gridSpaceView.setOnItemClickListener(new MyListItemOpenListener(this));
        } else if (componentStyle == 4) { // List Detail Style
            String type = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(type);
            View listDetailLayout = inflater.inflate(
                    R.layout.component_list_style_list_detail, null);
            holder.frameList.addView(listDetailLayout);

            ListView listDetailView = (ListView) listDetailLayout
                    .findViewById(R.id.list);
            ProductContentAdapter listDetailAdapter = new ProductContentAdapter(
                    getActivity(), R.layout.list_my_component_list_list_detail,
                    myList.children);
            listDetailView.setAdapter(listDetailAdapter);
            listDetailView.setOnItemClickListener(new MyListItemEditListener(this));
        } else { // List Style
            String type = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(type);
            View detailDividedLayout = inflater.inflate(
                    R.layout.component_list_style_list, null);
            holder.frameList.addView(detailDividedLayout);

            ListView listView = (ListView) detailDividedLayout
                    .findViewById(R.id.list);
            ProductDetailAdapter listAdapter = new ProductDetailAdapter(
                    getActivity(), R.layout.list_my_component_list_list,
                    myList.children);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new MyListItemViewListener(this));
        }
    }

    /**
     * Looks up every form view once per inflated layout. onCreateView stores the holder as the
     * root view's tag.
     */
    public static class PlaceFormHolder {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final AppCompatEditText listDescription;
        public final TextInputLayout listDescriptionLayout;
        public final TextView workingHourLabel;
        public final ListView workingHourList;
        public final Button originButton;
        public final AppCompatEditText originField;
        public final TextInputLayout originLayout;
        public final FrameLayout frameList;
        public final Spinner styleSpinner;
        public final Button reloadButton;
        public final RelativeLayout reloadLoading;
        public final CheckBox originFlag;
        public final CheckBox hideImageFlag;
        public final FloatingActionButton addImageFab;

        public PlaceFormHolder(View view) {
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) view.findViewById(R.id.image_pager);
            imageError = (TextView) view.findViewById(R.id.image_error);
            listName = (AppCompatEditText) view.findViewById(R.id.list_name);
            listNameLayout = (TextInputLayout) view.findViewById(R.id.list_name_layout);
            listDescription = (AppCompatEditText) view.findViewById(R.id.list_description);
            listDescriptionLayout = (TextInputLayout) view.findViewById(R.id.list_description_layout);
            workingHourLabel = (TextView) view.findViewById(R.id.list_place_schedule_working_hour_label);
            workingHourList = (ListView) view.findViewById(R.id.list_place_schedule_working_hour_group);
            originButton = (Button) view.findViewById(R.id.list_origin_button);
            originField = (AppCompatEditText) view.findViewById(R.id.list_origin);
            originLayout = (TextInputLayout) view.findViewById(R.id.list_origin_layout);
            frameList = (FrameLayout) view.findViewById(R.id.frame_list);
            addImageFab = (FloatingActionButton) view.findViewById(R.id.list_fab);
            styleSpinner = (Spinner) view.findViewById(R.id.component_style_spinner);
            reloadButton = (Button) view.findViewById(R.id.my_component_list_form_reload_button);
            reloadLoading = (RelativeLayout) view.findViewById(R.id.my_component_list_form_reload_loading);
            originFlag = (CheckBox) view.findViewById(R.id.list_origin_flag);
            hideImageFlag = (CheckBox) view.findViewById(R.id.list_hide_image_flag);
        }
    }
}
