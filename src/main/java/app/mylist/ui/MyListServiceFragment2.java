/*
 * Runs the form for a service listing, bound to a ShopItem taken from the host activity. It wires
 * text watchers, toggles, an image pager and a working hour list to that item, validates the input
 * and posts it through RcCreateListRequest. Cropped images arrive in onActivityResult and are
 * stored at the slot set by setMode. uploadImage sends single slots, and finishIfSaved closes the
 * activity once no slot in listData.availability is still marked. The newest Volley request is
 * kept in one field so onStop can cancel it, and the scroll position survives recreation through
 * the saved state bundle.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatEditText;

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
import app.model.WorkingHour;
import app.schedule.ImagePagerAdapter;
import app.schedule.WorkingHourAdapter;

public class MyListServiceFragment2 extends SelectableFragment {
    /**
     * Opting into the options menu makes onCreateOptionsMenu add the check action that submits the
     * form.
     */
    public MyListServiceFragment2() {
        setHasOptionsMenu(true);
    }

    final void noop() {   }

    static final    String      TAG = "rc";

    /**
     * The mode becomes the image slot index. The next successful crop result in onActivityResult
     * is written to listData.imageUris at this index.
     */
    @Override
    public void setMode(int mode) {
        this.imageIndex = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_service, container, false);

        // The view holder must exist before setupViews, and the reset below uses the listData that
        // setupViews fetches.
        views = new ServiceFormViews(rootView);
        rootView.setTag(views);
        setupViews();

        // pendingReset is true after construction, onCreate and onDestroy. The reset therefore
        // runs on the first view creation after those, but not when only the view is rebuilt.
        if (pendingReset) {
            pendingReset = false;
            refreshAdapter();

            // Each of the seven day entries is replaced inside the same array, so the array object
            // given to WorkingHourAdapter in setupViews is refilled rather than swapped.
            for (int i=0;i<DAY_NAMES.length;i++)
                listData.daySchedules[i] = new WorkingHour();
        }

        return rootView;
    }

    /**
     * The host must be a MyListBaseActivity; otherwise listData stays null and everything below
     * that reads it gets null.
     */
    private void setupViews() {
        if (getActivity() instanceof MyListBaseActivity) {
            MyListBaseActivity activity = (MyListBaseActivity) getActivity();
            this.listData = activity.getList();
        }

        this.session = new AppPreferences(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        // A non-cancelable dialog cannot be dismissed with back or an outside tap while requests
        // run.
        this.progressDialog.setCancelable(false);

        // setup view
        adapter = new ImagePagerAdapter(getContext(), listData, this, request, session);
        views.imagePager.setAdapter(adapter);

        views.listName.addTextChangedListener(new NameTextWatcher2(this));
        views.listDescription.addTextChangedListener(new DescriptionTextWatcher2(this));
        views.listPrice.addTextChangedListener(new PriceTextWatcher(this));

        views.purchasableCheck.setOnCheckedChangeListener(new PrimaryToggleListener(this));
        views.workingHourCheck.setOnCheckedChangeListener(new SecondaryToggleListener(this));

        // The list visibility is applied once here so it matches the checkbox's state at setup.
        noop();
        setupWorkingHourList();
        updateWorkingHourVisibility();
    }

    /**
     * Setting the same adapter again makes the ViewPager rebuild its pages, which is how changed
     * image URIs become visible.
     */
    private void refreshAdapter() {
        views.imagePager.setAdapter(adapter);
    }

    private void setupWorkingHourList() {
        // This local adapter shadows the image pager field and is not kept after setup.
        WorkingHourAdapter adapter = new WorkingHourAdapter(getActivity(), R.layout.frame_schedule_working_hour, listData.daySchedules);
        views.workingHourList.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden list takes no space in the scroll view.
     */
    final void updateWorkingHourVisibility() {
        ListView listView = views.workingHourList;
        if (views.workingHourCheck.isChecked())
            listView.setVisibility(View.VISIBLE);
        else
            listView.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The guard stops a second show when several uploads start back to back.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Every field check runs even after one fails, so all field errors appear together, and each
     * failure sets valid to false. For example, a two-character name with a minimum of three gets
     * the min-length format filled with the name label and 3.
     */
    private Boolean validateForm() {
        String errorMsg, errorFormat = getString(R.string.form_error_empty);
        String minFormat = getString(R.string.form_error_min_length);

        Boolean valid = true;

        String nameName = getString(R.string.my_list_form_product_name);
        Integer nameMin = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // Empty and too-short give different messages: the empty format takes only the label, the
        // min format takes the label and the minimum.
        if (views.listName.length() == 0) {
            errorMsg = String.format(errorFormat, nameName);
            views.listNameLayout.setError(errorMsg);
            valid = false;
        } else if (views.listName.length() < nameMin) {
            errorMsg = String.format(minFormat, nameName, nameMin);
            views.listNameLayout.setError(errorMsg);
            valid = false;
        }

        String descName = getString(R.string.my_list_form_product_description);
        Integer descMin = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (views.listDescription.length() == 0) {
            errorMsg = String.format(errorFormat, descName);
            views.listDescriptionLayout.setError(errorMsg);
            valid = false;
        } else if (views.listDescription.length() < descMin) {
            errorMsg = String.format(minFormat, descName, descMin);
            views.listDescriptionLayout.setError(errorMsg);
            valid = false;
        }

        Boolean purchasable = views.purchasableCheck.isChecked();
        // The price is required only when the item is marked purchasable.
        if (purchasable) {
            String priceName = getString(R.string.my_list_form_product_price);
            if (views.listPrice.length() == 0) {
                errorMsg = String.format(errorFormat, priceName);
                views.listPriceLayout.setError(errorMsg);
                valid = false;
            }
        }

        // Slot 0 must hold an image and the other slots are optional. onActivityResult hides this
        // error again once slot 0 is filled.
        if (listData.imageUris[0] == null) {
            String imageName = getString(R.string.my_list_form_image);

            views.imageError.setVisibility(View.VISIBLE);
            errorMsg = String.format(errorFormat, imageName);
            views.imageError.setText(errorMsg);
            valid = false;
        }

        String startHourName = getString(R.string.my_list_form_schedule_working_hour_start_time);
        String endHourName = getString(R.string.my_list_form_schedule_working_hour_end_time);
        // The day checks run only if every field check passed. Each check also requires valid to
        // be still true, so the first failing day and field gives one toast and the rest are
        // skipped. Disabled days are never checked, and the day label comes from working_hour_days
        // at the same index.
        if (valid) {
            for (int i=0;i < DAY_NAMES.length;i++) {
                if (listData.daySchedules[i].enabled && valid) {
                    if (listData.daySchedules[i].startHour == -1 || listData.daySchedules[i].startHour > 24) {
                        errorMsg = String.format(getString(R.string.my_list_service_time_error), startHourName, getResources().getStringArray(R.array.working_hour_days)[i]);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }

                if (listData.daySchedules[i].enabled && valid) {
                    if (listData.daySchedules[i].startMinute == -1 || listData.daySchedules[i].startMinute > 60) {
                        errorMsg = String.format(getString(R.string.my_list_service_time_error), startHourName, getResources().getStringArray(R.array.working_hour_days)[i]);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }

                if (listData.daySchedules[i].enabled && valid) {
                    if (listData.daySchedules[i].endHour == -1 || listData.daySchedules[i].endHour > 24) {
                        errorMsg = String.format(getString(R.string.my_list_service_time_error), endHourName, getResources().getStringArray(R.array.working_hour_days)[i]);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }

                if (listData.daySchedules[i].enabled && valid) {
                    if (listData.daySchedules[i].endMinute == -1 || listData.daySchedules[i].endMinute > 60) {
                        errorMsg = String.format(getString(R.string.my_list_service_time_error), endHourName, getResources().getStringArray(R.array.working_hour_days)[i]);
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Shows the progress dialog with the upload message and posts one image slot; both listeners
     * receive the same index. The new request replaces this.request, which is the one onStop
     * cancels.
     */
    final void uploadImage(MenuItem menuItem, String viewUid, String smallTitle, int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        ImageUploadRequest postRequest = new ImageUploadRequest(this, Request.Method.POST, AppHelper.SAVE_IMAGE_URL,
                new SaveImageResponseListener4(this, menuItem, index),
                new ImageListErrorListener(this, menuItem, index), index, smallTitle, viewUid);
        request = postRequest;
        // The request is queued under the tag save_my_list_image.
        AppController.getInstance().addRequest(postRequest, "save_my_list_image");
    }

    /**
     * The menu item goes to both listeners. submitForm leaves it disabled on this path, so nothing
     * in this class re-enables it here.
     */
    private void createService(MenuItem menuItem) {
        RcCreateListRequest request = new RcCreateListRequest(this, Request.Method.POST, AppHelper.CREATE_SERVICE_URL,
                new RcCreateSuccessListener(this, menuItem),
                new RcCreateErrorListener(this, menuItem));
        this.request = request;
        AppController.getInstance().addRequest(request, "create_my_list_service");
    }

    /**
     * While the progress dialog shows, finishing waits until none of the first five availability
     * entries is true; for example, {false, true, false, false, false} returns early. With no
     * dialog showing, the activity finishes with RESULT_OK at once, without reading availability.
     */
    final void finishIfSaved() {
        if (progressDialog.isShowing()) {
            boolean availability = true;
            for (int i=0;i<5;i++) {
                if (listData.availability[i]) {
                    availability = false;
                }
            }

            if (!availability) return;
        }

        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void submitForm(MenuItem menuItem) {
        // Disabling the item first blocks a second submit. Every path except a started request
        // re-enables it at the end.
        menuItem.setEnabled(false);

        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    String name = views.listName.getText().toString();
                    String description = views.listDescription.getText().toString();
                    Boolean purchasable = views.purchasableCheck.isChecked();
                    String price = views.listPrice.getText().toString();
                    long priceNumber = 0L;
                    // An empty price becomes 0; otherwise the text is parsed as a long, for
                    // example "1500" gives 1500. Text beyond the range of long marks the price
                    // field and nothing is sent.
                    try {
                        if (price.length() > 0) priceNumber = Long.parseLong(price);
                    } catch (NumberFormatException e) {
                        views.listPriceLayout.setError(getString(R.string.my_list_form_product_price));
                        menuItem.setEnabled(true);
                        return;
                    }
                    // The form values are copied into the shared ShopItem so they are in place
                    // before createService builds the request.
                    listData.title = name;
                    listData.content = description;
                    listData.purchasable = purchasable;
                    listData.price = priceNumber;
                    listData.workingHour = views.workingHourCheck.isChecked();
                    listData.byAppointment = views.byAppointmentCheck.isChecked();
                    createService(menuItem);
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }

        menuItem.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the URI from result.getUri() goes into the slot chosen by setMode and the pager
        // is rebuilt. With result code 204, the exception from result.getError() is logged. Any other
        // code leaves the slot unchanged.
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                listData.imageUris[imageIndex] = result.getUri();
                views.imagePager.setAdapter(adapter);

                // Filling slot 0 meets the image rule in validateForm, so its error is hidden;
                // INVISIBLE keeps the error's space in the layout.
                if (imageIndex == 0)
                    views.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                Log.e(AppHelper.LOG_TAG, String.valueOf(error.getMessage()), error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the reset so the next onCreateView clears the day entries.
        pendingReset = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The dark-icon menu is used when the color icon preference is on. This relies on session,
        // which setupViews assigns.
        inflater.inflate(session.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // Collecting the data
            AppHelper.hideKeyboard(getActivity());
            submitForm(item);
        }

        // Control always reaches super, also after the check item is handled, so the return value
        // comes from the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-arming here makes any later view creation on this instance reset the day entries
        // again.
        pendingReset = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh view pager
        refreshAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // remember scroll position
        int x = views.scrollView.getScrollX();
        int y = views.scrollView.getScrollY();
        int[] positions = new int[2];
        positions[0] = x;
        positions[1] = y;
        // Both axes go into one two-element array, x then y, under SCROLL_POSITION;
        // onViewStateRestored reads the same key.
        outState.putIntArray("SCROLL_POSITION", positions);
    }

    @Override
    public void onStop() {
        // Only the most recently stored request is cancelled, and Volley then delivers no
        // callbacks for it, so when it had no response yet the dialog is closed and the menu
        // rebuilt here to make the check item usable again.
        StringRequest request = this.request;
        if (request != null) {
            if (!request.hasHadResponseDelivered()) {
                progressDialog.dismiss();
                getActivity().invalidateOptionsMenu();
            }
            request.cancel();
        }

        super.onStop();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int[] scroll = savedInstanceState.getIntArray("SCROLL_POSITION");
            // The scroll is posted to the scroll view so it runs later on the UI thread rather
            // than during state restore; a missing array skips it.
            if (scroll != null) views.scrollView.post(new RcScrollRestoreRunnable(this, scroll));
        }
    }

    // properties
    private View                        rootView;
    /**
     * Package-visible so the listener and request classes given this fragment can reach the views.
     */
    ServiceFormViews                    views;
    AppPreferences                      session;
    /**
     * The ShopItem shared with the host activity, written by submitForm and onActivityResult.
     */
    ShopItem listData;

    // view providers
    private ImagePagerAdapter           adapter;

    // variables
    private int                         imageIndex;
    /**
     * Holds the latest request from createService or uploadImage. It is also handed to
     * ImagePagerAdapter at setup, when it may still be null.
     */
    private StringRequest request;
    private ProgressDialog              progressDialog;

    /**
     * Starts true so the first onCreateView resets the day schedules.
     */
    private boolean                     pendingReset    = true;

    /**
     * Looks up every form view once from the inflated root; onCreateView also stores the holder as
     * the root's tag.
     */
    public static class ServiceFormViews {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final AppCompatEditText listDescription;
        public final TextInputLayout listDescriptionLayout;
        public final CheckBox                purchasableCheck;
        public final AppCompatEditText listPrice;
        public final TextInputLayout listPriceLayout;
        public final CheckBox workingHourCheck;
        public final CheckBox byAppointmentCheck;
        public final ListView workingHourList;

        public ServiceFormViews(View view) {
            scrollView = view.findViewById(R.id.scroll_view);
            imagePager = view.findViewById(R.id.image_pager);
            imageError = view.findViewById(R.id.image_error);
            listName = view.findViewById(R.id.list_name);
            listNameLayout = view.findViewById(R.id.list_name_layout);
            listDescription = view.findViewById(R.id.list_description);
            listDescriptionLayout = view.findViewById(R.id.list_description_layout);
            purchasableCheck = view.findViewById(R.id.list_purchasable);
            listPrice = view.findViewById(R.id.list_price);
            listPriceLayout = view.findViewById(R.id.list_price_layout);
            workingHourCheck = view.findViewById(R.id.list_service_schedule_working_hour);
            byAppointmentCheck = view.findViewById(R.id.list_service_schedule_by_appointment);
            workingHourList = view.findViewById(R.id.list_service_schedule_working_hour_group);
        }
    }

    /**
     * Its length, seven, bounds the loops that reset and validate listData.daySchedules, so that
     * array must hold at least seven entries.
     */
    static final String[] DAY_NAMES = new String[] {
            "day_1",
            "day_2",
            "day_3",
            "day_4",
            "day_5",
            "day_6",
            "day_7",
    };

    /**
     * One key per day, in the same order as DAY_NAMES; the other key arrays below follow that
     * order too.
     */
    static final String[] START_HOUR_KEYS = new String[] {
            "day1_start_hour",
            "day2_start_hour",
            "day3_start_hour",
            "day4_start_hour",
            "day5_start_hour",
            "day6_start_hour",
            "day7_start_hour",
    };

    static final String[] START_MINUTE_KEYS = new String[] {
            "day1_start_minute",
            "day2_start_minute",
            "day3_start_minute",
            "day4_start_minute",
            "day5_start_minute",
            "day6_start_minute",
            "day7_start_minute",
    };

    static final String[] END_HOUR_KEYS = new String[] {
            "day1_end_hour",
            "day2_end_hour",
            "day3_end_hour",
            "day4_end_hour",
            "day5_end_hour",
            "day6_end_hour",
            "day7_end_hour",
    };

    static final String[] END_MINUTE_KEYS = new String[] {
            "day1_end_minute",
            "day2_end_minute",
            "day3_end_minute",
            "day4_end_minute",
            "day5_end_minute",
            "day6_end_minute",
            "day7_end_minute",
    };
}
