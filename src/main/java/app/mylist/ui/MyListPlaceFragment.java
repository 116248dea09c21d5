/*
 * Form screen for creating a place entry in the list held by the host activity: name, description,
 * up to five images, a display style, and an optional origin address with a seven-day working-hour
 * schedule. The check menu item runs trySave, which validates the form, copies the field values
 * into the shared ShopItem and posts a create request through createPlace. uploadImage posts one
 * image slot behind a non-cancelable progress dialog. finishWithResult closes the activity with
 * RESULT_OK once no slot in myList.availability is still flagged. Crop and place-picker results
 * come back through onActivityResult, and refreshForm redraws the images and origin text on each
 * resume.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.PlacePickerAct;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.model.ShopItem;
import app.model.WorkingHour;
import app.schedule.ImagePagerAdapter;
import app.schedule.WorkingHourAdapter;

public class MyListPlaceFragment extends SelectableFragment {
    static final String TAG = "Aa";
    /**
     * Index i in each of these five key arrays refers to the same day, so they must stay aligned
     * and seven long, like myList.daySchedules.
     */
    static final String[] DAY_KEYS = new String[]{
            "day_1",
            "day_2",
            "day_3",
            "day_4",
            "day_5",
            "day_6",
            "day_7"
    };
    static final String[] START_HOUR_KEYS = new String[]{
            "day1_start_hour",
            "day2_start_hour",
            "day3_start_hour",
            "day4_start_hour",
            "day5_start_hour",
            "day6_start_hour",
            "day7_start_hour"
    };
    static final String[] START_MINUTE_KEYS = new String[]{
            "day1_start_minute",
            "day2_start_minute",
            "day3_start_minute",
            "day4_start_minute",
            "day5_start_minute",
            "day6_start_minute",
            "day7_start_minute"
    };
    static final String[] END_HOUR_KEYS = new String[]{
            "day1_end_hour",
            "day2_end_hour",
            "day3_end_hour",
            "day4_end_hour",
            "day5_end_hour",
            "day6_end_hour",
            "day7_end_hour",
    };
    static final String[] END_MINUTE_KEYS = new String[]{
            "day1_end_minute",
            "day2_end_minute",
            "day3_end_minute",
            "day4_end_minute",
            "day5_end_minute",
            "day6_end_minute",
            "day7_end_minute",
    };

    private View rootView;

    private ImagePagerAdapter imageAdapter;

    /**
     * Slot chosen through setMode; onActivityResult stores the next cropped image URI at this
     * index of myList.imageUris.
     */
    private int imageIndex;

    /**
     * Holds only the latest request; a new upload or create overwrites it, so onDestroy can cancel
     * just that one.
     */
    private StringRequest pendingRequest;

    /**
     * True on a fresh fragment; onCreateView uses it to reset the schedule once, and onDestroy
     * sets it back.
     */
    private boolean needsInit = true;

    ShopItem myList;
    AppPreferences prefs;
    PlaceViews views;
    private ProgressDialog progressDialog;

    public MyListPlaceFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The item is disabled first so a second tap cannot post a duplicate save; every path that
     * does not reach createPlace re-enables it at the end, and the create listeners receive the
     * item.
     */
    private void trySave(MenuItem item) {
        item.setEnabled(false);
        if (validateForm()) {
            if (!AppHelper.isNetworkConnected(getActivity())) {
                Toast.makeText(
                        getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT
                ).show();
            } else if (!prefs.isLoggedIn()) {
                Toast.makeText(
                        getContext(), R.string.not_login_error, Toast.LENGTH_SHORT
                ).show();
            } else {
                // Values are copied into the shared ShopItem only after the validation, network
                // and login checks pass, so a form rejected earlier leaves it unchanged.
                myList.title = views.listName.getText().toString();
                myList.content = views.listDescription.getText().toString();
                myList.hideImageFlag = views.hideImageFlag.isChecked();
                myList.setOriginFlag = views.originFlag.isChecked();
                // With the origin box unticked no address is needed; if it is ticked and no
                // address was picked, a toast is shown and the item is re-enabled.
                if (!myList.setOriginFlag || myList.originAddress != null) {
                    createPlace(item);
                    return;
                }
                Toast.makeText(
                        getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT
                ).show();
            }
        }
        item.setEnabled(true);
    }

    final void uploadImage(MenuItem item, String componentViewUid, String placeViewUid, int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        // Method 1 is POST; the success and error listeners get the menu item and the slot index,
        // so each upload is tied to its image slot.
        pendingRequest = new AaImageUploadRequest(
                this,
                1,
                AppHelper.SAVE_IMAGE_URL,
                new AaImageSaveSuccessListener(this, item, index),
                new AaImageSaveErrorListener(this, item, index),
                index,
                placeViewUid,
                componentViewUid
        );
        AppController.getInstance().addRequest(pendingRequest, "save_my_list_image");
    }

    private void createPlace(MenuItem item) {
        // Posts the create request; both listeners are given the menu item that trySave left
        // disabled.
        pendingRequest = new SaveProductRequest2(
                this,
                1,
                AppHelper.CREATE_PLACE_URL,
                new CreatePlaceResponseListener(this, item),
                new CreatePlaceErrorListener(this, item)
        );
        AppController.getInstance().addRequest(pendingRequest, "create_my_list_place");
    }

    final void finishWithResult() {
        boolean allUploaded = true;
        // while the dialog is shown, stay open as long as any of the five image slots is still flagged
        if (progressDialog.isShowing()) {
            // Example: with the dialog showing and availability {false, true, false, false,
            // false}, slot 1 keeps the screen open and the method returns. Once all five flags are
            // false it closes. When the dialog is not showing the flags are not checked at all;
            // availability must have at least five entries.
            for (int i = 0; i < 5; i++) {
                if (myList.availability[i]) {
                    allUploaded = false;
                }
            }
            if (!allUploaded) return;
        }
        progressDialog.dismiss();
        // RESULT_OK is set before finish so the caller receives it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setUpViews() {
        // The host is expected to be a MyListBaseActivity; otherwise myList keeps its previous
        // value, null on a fresh fragment, and the adapters below receive null.
        if (getActivity() instanceof MyListBaseActivity) {
            myList = ((MyListBaseActivity) getActivity()).getList();
        }
        prefs = new AppPreferences(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // The adapter gets pendingRequest's current value, which is null on the first setup;
        // requests assigned to the field later are not visible through that argument.
        imageAdapter = new ImagePagerAdapter(getContext(), myList, this, pendingRequest, prefs);
        views.imagePager.setAdapter(imageAdapter);
        views.listName.addTextChangedListener(new ListNameWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionWatcher(this));
        setUpScheduleAdapter();
        views.originButton.setOnClickListener(new ClickListener(this));
        views.fab.setOnClickListener(new ShowPlaceHintClickListener(this));
        // The spinner lists every ListStyle label in enum order and starts on the first; it is
        // built only while a context is available.
        if (getContext() != null) {
            String[] values = new String[AppHelper.ListStyle.values().length];
            for (int i = 0; i < values.length; i++) {
                values[i] = getString(AppHelper.ListStyle.values()[i].getLabelRes());
            }
            ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(
                    getContext(), R.layout.spinner_item_my_component_list_style, values
            );
            styleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_component_list_style);
            views.styleSpinner.setAdapter(styleAdapter);
            views.styleSpinner.setSelection(0);
        }
        views.originFlag.setOnCheckedChangeListener(new CheckedChangeListener3(this));
        // Runs after the listener is attached so the origin and schedule views match the
        // checkbox's initial state.
        updateScheduleVisibility();
        AppHelper.setBackgroundThemeColor(getContext(), views.originButton);
        AppHelper.setBackgroundTintThemeColor(getContext(), views.fab);
        if (prefs.isLayoutColorIconEnabled()) views.fab.setImageResource(R.drawable.plus_black);
    }

    private void refreshForm() {
        // Setting the adapter again makes the pager rebuild its pages, so a newly cropped image
        // shows; the origin text is taken from the picker result stored in myList.
        views.imagePager.setAdapter(imageAdapter);
        views.originText.setText(myList.originAddress);
    }

    final void openPlacePicker() {
        Intent intent = new Intent(getContext(), PlacePickerAct.class);
        // The chosen location comes back through onActivityResult under PLACE_PICKER_REQUEST.
        startActivityForResult(intent, AppHelper.PLACE_PICKER_REQUEST);
    }

    final void updateScheduleVisibility() {
        // The origin and schedule views are shown and enabled together only while the origin box
        // is ticked, and any origin error is cleared on every call.
        Boolean needsSchedule = views.originFlag.isChecked();
        if (needsSchedule) {
            views.originText.setVisibility(View.VISIBLE);
            views.originButton.setVisibility(View.VISIBLE);
            views.originLayout.setVisibility(View.VISIBLE);
            views.scheduleList.setVisibility(View.VISIBLE);
            views.scheduleLabel.setVisibility(View.VISIBLE);
        } else {
            views.originText.setVisibility(View.GONE);
            views.originButton.setVisibility(View.GONE);
            views.originLayout.setVisibility(View.GONE);
            views.scheduleList.setVisibility(View.GONE);
            views.scheduleLabel.setVisibility(View.GONE);
        }
        views.originText.setEnabled(needsSchedule);
        views.originButton.setEnabled(needsSchedule);
        views.originLayout.setErrorEnabled(false);
        views.scheduleList.setEnabled(needsSchedule);
    }

    private void setUpScheduleAdapter() {
        WorkingHourAdapter scheduleAdapter = new WorkingHourAdapter(
                getActivity(), R.layout.frame_schedule_working_hour, myList.daySchedules
        );
        views.scheduleList.setAdapter(scheduleAdapter);
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The name, description and image are all checked even after one fails, so their errors show
     * together. Schedule times are checked only if everything before them passed, and checking
     * stops at the first bad value with a single toast.
     */
    private Boolean validateForm() {
        Boolean isValid = true;
        String formErrorPattern = getString(R.string.form_error_empty);
        String formMinLengthErrorPattern = getString(R.string.form_error_min_length);
        String fieldName = getString(R.string.my_list_form_product_name);
        int fieldMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // Example: with a minimum of 3, an empty name gets the empty-field error, a 2-character
        // name gets the min-length error naming the field and 3, and 3 or more characters pass.
        if (views.listName.length() == 0) {
            isValid = false;
            views.listNameLayout.setError(String.format(formErrorPattern, fieldName));
        } else if (views.listName.length() < fieldMinLength) {
            isValid = false;
            views.listNameLayout.setError(String.format(
                    formMinLengthErrorPattern, fieldName, fieldMinLength
            ));
        }
        fieldName = getString(R.string.my_list_form_product_description);
        fieldMinLength = getResources().getInteger(
                R.integer.my_list_form_product_description_min_length
        );
        if (views.listDescription.length() == 0) {
            isValid = false;
            views.listDescriptionLayout.setError(String.format(formErrorPattern, fieldName));
        } else if (views.listDescription.length() < fieldMinLength) {
            isValid = false;
            views.listDescriptionLayout.setError(String.format(
                    formMinLengthErrorPattern, fieldName, fieldMinLength
            ));
        }
        // Slot 0 is the only required image; the other slots may stay empty.
        if (myList.imageUris[0] == null) {
            isValid = false;
            String fieldNameImage = getString(R.string.my_list_form_image);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(formErrorPattern, fieldNameImage));
        }
        if (views.originFlag.isChecked()) {
            String startHour = getString(R.string.my_list_form_schedule_working_hour_start_time);
            String endHour = getString(R.string.my_list_form_schedule_working_hour_end_time);
            if (isValid) {
                // For each enabled day, start hour, start minute, end hour and end minute must not
                // be -1; hours up to 24 and minutes up to 60 pass. Example: startHour 25 fails
                // with the start-time label and that day's name from working_hour_days, while
                // endMinute 60 passes. Disabled days are skipped.
                for (int i = 0; i < 7; i++) {
                    if (myList.daySchedules[i].enabled && isValid) {
                        if (myList.daySchedules[i].startHour == -1
                                || myList.daySchedules[i].startHour > 24) {
                            isValid = false;
                            String hourMinutePattern = getString(R.string.my_list_place_time_error);
                            String day = getResources().getStringArray(R.array.working_hour_days)[i];
                            String errorMessage = String.format(hourMinutePattern, startHour, day);
                            Toast.makeText(
                                    getActivity(), errorMessage, Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                    if (myList.daySchedules[i].enabled && isValid) {
                        if (myList.daySchedules[i].startMinute == -1
                                || myList.daySchedules[i].startMinute > 60) {
                            isValid = false;
                            String hourMinutePattern = getString(R.string.my_list_place_time_error);
                            String day = getResources().getStringArray(R.array.working_hour_days)[i];
                            String errorMessage = String.format(hourMinutePattern, startHour, day);
                            Toast.makeText(
                                    getActivity(), errorMessage, Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                    if (myList.daySchedules[i].enabled && isValid) {
                        if (myList.daySchedules[i].endHour == -1
                                || myList.daySchedules[i].endHour > 24) {
                            isValid = false;
                            String hourMinutePattern = getString(R.string.my_list_place_time_error);
                            String day = getResources().getStringArray(R.array.working_hour_days)[i];
                            String errorMessage = String.format(hourMinutePattern, endHour, day);
                            Toast.makeText(
                                    getActivity(), errorMessage, Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                    if (myList.daySchedules[i].enabled && isValid) {
                        if (myList.daySchedules[i].endMinute == -1
                                || myList.daySchedules[i].endMinute > 60) {
                            isValid = false;
                            String hourMinutePattern = getString(R.string.my_list_place_time_error);
                            String day = getResources().getStringArray(R.array.working_hour_days)[i];
                            String errorMessage = String.format(hourMinutePattern, endHour, day);
                            Toast.makeText(
                                    getActivity(), errorMessage, Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                }
            }
            // The address is required whenever the origin box is ticked, even if an earlier check
            // already failed.
            if (myList.originAddress == null) {
                isValid = false;
                Toast.makeText(
                        getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT
                ).show();
            }
        }
        return isValid;
    }

    @Override
    public void setMode(int id) {
        // Picks which image slot the next crop result fills.
        imageIndex = id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop fills the slot chosen by setMode and resets the pager adapter so it
        // shows; the image error is hidden only when slot 0, the required one, is filled.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                myList.imageUris[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error, the exception is logged, with a null message logged as text.
                Exception error = result.getError();
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        } else if (requestCode == AppHelper.PLACE_PICKER_REQUEST) {
            // Missing coordinates default to 0, and a missing address stays null, which trySave
            // and validateForm treat as no origin; refreshForm in onResume shows the new address.
            if (resultCode == Activity.RESULT_OK) {
                myList.originLat = data.getDoubleExtra(AppHelper.EXTRA_LATITUDE, 0);
                myList.originLng = data.getDoubleExtra(AppHelper.EXTRA_LONGITUDE, 0);
                myList.originAddress = data.getStringExtra(AppHelper.EXTRA_ADDRESS);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsInit = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reads prefs, which setUpViews assigns during onCreateView, to pick the black or default
        // check icon.
        inflater.inflate(
                prefs.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_place, container, false);
        views = new PlaceViews(rootView);
        rootView.setTag(views);
        setUpViews();
        // The seven daySchedules are replaced with fresh WorkingHour objects only on the first
        // view creation after onCreate or onDestroy; a view recreated while the fragment lives
        // keeps the entered schedule.
        if (needsInit) {
            needsInit = false;
            refreshForm();
            for (int i = 0; i < 7; i++) myList.daySchedules[i] = new WorkingHour();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The latest request is cancelled only here, not in onStop, and needsInit is set so the
        // next view creation resets the schedule.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onDestroy();
        needsInit = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Keyboard is hidden before validation so the toasts and field errors are not covered.
        if (id == R.id.check) {
            AppHelper.hideKeyboard(getActivity());
            trySave(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshForm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the scroll offsets as an x, y pair under the same key that onViewStateRestored
        // reads.
        outState.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onStop() {
        // An in-flight upload or save keeps running while the screen is stopped, so its listeners
        // can still finish the screen. It is cancelled in onDestroy.
        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            final int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            // Restoring is posted so it runs after layout, when the scroll view has content to
            // scroll.
            if (position != null) views.scrollView.post(new ScrollRestoreRunnable2(this, position));
        }
    }

    /**
     * Looks up every form control once from the inflated layout, so the fragment reads fields
     * instead of repeating findViewById.
     */
    public static class PlaceViews {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final AppCompatEditText listDescription;
        public final TextInputLayout listDescriptionLayout;
        public final TextView scheduleLabel;
        public final ListView scheduleList;
        public final Button originButton;
        public final AppCompatEditText originText;
        public final TextInputLayout originLayout;
        public final FloatingActionButton fab;
        public final FrameLayout frameList;
        public final Spinner styleSpinner;
        public final CheckBox originFlag;
        public final CheckBox hideImageFlag;

        public PlaceViews(View v) {
            scrollView = v.findViewById(R.id.scroll_view);
            imagePager = v.findViewById(R.id.image_pager);
            imageError = v.findViewById(R.id.image_error);
            listName = v.findViewById(R.id.list_name);
            listNameLayout = v.findViewById(R.id.list_name_layout);
            listDescription = v.findViewById(R.id.list_description);
            listDescriptionLayout = v.findViewById(R.id.list_description_layout);
            scheduleLabel = v.findViewById(R.id.list_place_schedule_working_hour_label);
            scheduleList = v.findViewById(R.id.list_place_schedule_working_hour_group);
            originButton = v.findViewById(R.id.list_origin_button);
            originText = v.findViewById(R.id.list_origin);
            originLayout = v.findViewById(R.id.list_origin_layout);
            fab = v.findViewById(R.id.list_fab);
            frameList = v.findViewById(R.id.frame_list);
            styleSpinner = v.findViewById(R.id.component_style_spinner);
            originFlag = v.findViewById(R.id.list_origin_flag);
            hideImageFlag = v.findViewById(R.id.list_hide_image_flag);
        }
    }
}
