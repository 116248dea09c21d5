/*
 * Shows and edits the signed-in user's delivery details: name, phone, address, region, language
 * and subscription. It also offers driver and partner register or cancel buttons and a
 * log-out-everywhere action. onCreateView builds the AddressViews holder and wires listeners, and
 * on first creation posts a request for the saved address. showAddress fills the form from
 * `address` and then requests driver status, and updateButtonVisibility chooses the buttons from
 * the status fields. All server calls share one `request` field, so onStop can cancel whichever
 * was sent last. Each action first checks connectivity and login while its control is disabled.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.service.LocationService;
import app.address.picker.CityListFragment;
import app.address.picker.DistrictListFragment;
import app.address.picker.ProvinceFragment;
import app.model.Recipient;

public class MyUserAddressFragment extends Fragment {
    static final String TAG = "aa";
    /**
     * Set false once the first load starts and true again in onDestroy, so a recreated view
     * reloads but a view rebuilt from the back stack does not; onStop also sets it while no
     * address has arrived, so onResume loads again.
     */
    public Boolean needsLoad = true;
    AddressViews views;
    /**
     * Null until loaded. validateForm treats null as every region missing, and onResume and onStop
     * branch on it.
     */
    Recipient address;
    AppPreferences session;
    /**
     * updateButtonVisibility needs driverEnabled == 1 before any driver button can show.
     */
    int driverEnabled;
    /**
     * Status 0 shows the register button, 2 shows the cancel button, and any other value shows
     * neither. The partner status below uses the same mapping.
     */
    int driverStatus = 0;
    int partnerEnabled;
    int partnerStatus = 0;
    /**
     * Any nonzero value hides both partner buttons.
     */
    int partnerCheck = 0;
    String pendingMessage;
    private View rootView;
    /**
     * Holds only the most recent request, because each send overwrites it. onStop can therefore
     * cancel just that one.
     */
    private StringRequest request;

    public MyUserAddressFragment() {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would never be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    public static MyUserAddressFragment newInstance() {
        MyUserAddressFragment fragment = new MyUserAddressFragment();
        return fragment;
    }

    public static class AddressViews {
        public final TextView toolbarTitle;
        public final AppCompatEditText nameInput;
        public final AppCompatEditText addressInput;
        public final AppCompatEditText phoneInput;
        public final AppCompatEditText provinceInput;
        public final AppCompatEditText cityInput;
        public final AppCompatEditText districtInput;
        public final Button provinceButton;
        public final Button cityButton;
        public final Button districtButton;
        public final Button driverButton;
        public final Button driverCancelButton;
        public final Button partnerButton;
        public final Button partnerCancelButton;
        public final Spinner languageSpinner;
        public final LinearLayout languageLayout;
        public final TextInputLayout nameLayout;
        public final TextInputLayout addressLayout;
        public final TextInputLayout phoneLayout;
        public final TextInputLayout provinceLayout;
        public final TextInputLayout cityLayout;
        public final TextInputLayout districtLayout;
        public final Button logoutAllButton;
        public final CheckBox subscribeCheckBox;

        /**
         * Only the toolbar title comes from the activity; every other view comes from the inflated
         * fragment layout.
         */
        public AddressViews(View settings, Activity activity) {
            this.toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            this.nameInput = (AppCompatEditText) settings.findViewById(R.id.address_name);
            this.nameLayout = (TextInputLayout) settings.findViewById(R.id.address_name_layout);
            this.addressInput = (AppCompatEditText) settings.findViewById(R.id.address_address);
            this.addressLayout = (TextInputLayout) settings.findViewById(R.id.address_address_layout);
            this.phoneInput = (AppCompatEditText) settings.findViewById(R.id.address_phone_number);
            this.phoneLayout = (TextInputLayout) settings.findViewById(R.id.address_phone_number_layout);
            this.provinceButton = (Button) settings.findViewById(R.id.address_province_button);
            this.provinceInput = (AppCompatEditText) settings.findViewById(R.id.address_province);
            this.provinceLayout = (TextInputLayout) settings.findViewById(R.id.address_province_layout);
            this.cityButton = (Button) settings.findViewById(R.id.address_city_button);
            this.cityInput = (AppCompatEditText) settings.findViewById(R.id.address_city);
            this.cityLayout = (TextInputLayout) settings.findViewById(R.id.address_city_layout);
            this.districtButton = (Button) settings.findViewById(R.id.address_district_button);
            this.districtInput = (AppCompatEditText) settings.findViewById(R.id.address_district);
            this.districtLayout = (TextInputLayout) settings.findViewById(R.id.address_district_layout);
            this.driverButton = (Button) settings.findViewById(R.id.driver_button);
            this.driverCancelButton = (Button) settings.findViewById(R.id.button_cancel);
            this.partnerButton = (Button) settings.findViewById(R.id.partner_button);
            this.partnerCancelButton = (Button) settings.findViewById(R.id.button_partner_cancel);
            this.languageLayout = (LinearLayout) settings.findViewById(R.id.language_layout);
            this.languageSpinner = (Spinner) settings.findViewById(R.id.spinner_language);
            this.logoutAllButton = (Button) settings.findViewById(R.id.logout_all);
            this.subscribeCheckBox = (CheckBox) settings.findViewById(R.id.subscribe);
        }
    }

    /**
     * The menu item is disabled at once. If validation, connectivity or login fails, it is
     * re-enabled at the end. Only the send path returns early, handing the still-disabled item to
     * the request listeners.
     */
    private void submitAddress(final MenuItem item) {
        Context context;
        int message;
        item.setEnabled(false);
        // Validation errors appear on the input layouts; only the connectivity and login cases
        // show a toast.
        if (validateForm()) {
            if (!AppHelper.isNetworkConnected(getActivity())) {
                context = getContext();
                message = R.string.no_connection_error;
            } else if (session.isLoggedIn()) {
                final String fullName = views.nameInput.getText().toString();
                final String phoneNumber = views.phoneInput.getText().toString();
                final String addressName = views.addressInput.getText().toString();
                // address cannot be null here, because validateForm rejects a null address. The
                // ids are sent as decimal strings, e.g. 12 becomes "12".
                final String provinceId = String.valueOf(address.provinceId);
                final String cityId = String.valueOf(address.cityId);
                final String districtId = String.valueOf(address.districtId);
                // Only position 1 maps to "en". Position 0, and -1 when the spinner has no adapter
                // because the app is not bilingual, both map to "in".
                final String language = views.languageSpinner.getSelectedItemPosition() == 1 ? "en" : "in";
                final String subscribe = views.subscribeCheckBox.isChecked() ? "1" : "0";
                updateAddress(item, fullName, phoneNumber, addressName, provinceId, cityId, districtId, language, subscribe);
                return;
            } else {
                context = getContext();
                message = R.string.not_login_error;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        item.setEnabled(true);
    }

    private void updateAddress(
            final MenuItem item,
            final String fullName,
            final String phoneNumber,
            final String address,
            final String provinceId,
            final String cityId,
            final String districtId,
            final String language,
            final String isSubscribe) {
        // The chosen language and the menu item go to the response listener, and the item also
        // goes to the error listener.
        request = new UserAddressRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_MY_USER_ADDRESS,
                new UserAddressResponseListener(this, language, item),
                new UserAddressErrorListener(this, item), fullName, phoneNumber, address,
                provinceId, cityId, districtId, language, isSubscribe
        );
        AppController.getInstance().addRequest(request, "update_my_user_address");
    }

    /**
     * Same guard pattern as submitAddress, applied to the driver cancel button.
     */
    private void onDriverClicked(final Button button) {
        Context context;
        int message;
        button.setEnabled(false);
        if (!AppHelper.isNetworkConnected(getActivity())) {
            context = getContext();
            message = R.string.no_connection_error;
        } else if (session.isLoggedIn()) {
            cancelDriverAccount(button);
            return;
        } else {
            context = getContext();
            message = R.string.not_login_error;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        button.setEnabled(true);
    }

    /**
     * status is passed unchanged into PartnerStatusRequest. The button stays disabled while the
     * request is in flight.
     */
    final void onPartnerClicked(final Button button, final int status) {
        Context context;
        int message;
        button.setEnabled(false);
        if (!AppHelper.isNetworkConnected(getActivity())) {
            context = getContext();
            message = R.string.no_connection_error;
        } else if (session.isLoggedIn()) {
            updatePartnerAccount(button, status);
            return;
        } else {
            context = getContext();
            message = R.string.not_login_error;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        button.setEnabled(true);
    }

    // Lets the package's click listeners reach the private driver cancel flow.
    static void startDriverCancel(MyUserAddressFragment fragment, Button button) {
        fragment.onDriverClicked(button);
    }

    /**
     * Both listeners receive the button, so re-enabling it after the request is their job.
     */
    private void cancelDriverAccount(final Button button) {
        request = new ViewPartnerRequest(
                this,
                Request.Method.POST,
                AppHelper.URL_CANCEL_ACCOUNT_DRIVER,
                new CancelDriverResponseListener(this, button),
                new CancelDriverErrorListener(this, button)
        );
        AppController.getInstance().addRequest(request, "cancel_account_driver");
    }

    private void updatePartnerAccount(final Button button, final int status) {
        request = new PartnerStatusRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_ACCOUNT_PARTNER,
                new UpdatePartnerResponseListener(this, button),
                new UpdatePartnerErrorListener(this, button), status
        );
        AppController.getInstance().addRequest(request, "update_account_partner");
    }

    /**
     * Same guard pattern, for cancelling a partner account.
     */
    final void onPartnerCancelClicked(final Button button) {
        Context context;
        int message;
        button.setEnabled(false);
        if (!AppHelper.isNetworkConnected(getActivity())) {
            context = getContext();
            message = R.string.no_connection_error;
        } else if (session.isLoggedIn()) {
            cancelPartnerAccount(button);
            return;
        } else {
            context = getContext();
            message = R.string.not_login_error;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        button.setEnabled(true);
    }

    private void cancelPartnerAccount(final Button button) {
        request = new PartnerRequest(
                this,
                Request.Method.POST,
                AppHelper.URL_CANCEL_ACCOUNT_PARTNER,
                new CancelPartnerResponseListener(this, button),
                new CancelPartnerErrorListener(this, button)
        );
        AppController.getInstance().addRequest(request, "cancel_account_partner");
    }

    private void setupListeners() {
        // Created first because everything below, and showAddress, reads it. A new instance is
        // made on every view creation.
        session = new AppPreferences(getActivity());
        views.provinceButton.setOnClickListener(new ProfileActionClickListener(this));
        views.cityButton.setOnClickListener(new ReloadClickListener(this));
        views.districtButton.setOnClickListener(new SubmitClickListener(this));
        views.nameInput.addTextChangedListener(new NameTextWatcher(this));
        views.addressInput.addTextChangedListener(new AddressTextWatcher(this));
        views.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        views.provinceInput.addTextChangedListener(new ProvinceTextWatcher(this));
        views.cityInput.addTextChangedListener(new CityTextWatcher(this));
        views.districtInput.addTextChangedListener(new DistrictTextWatcher(this));
        views.logoutAllButton.setOnClickListener(new LogoutAllClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.provinceButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.cityButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.districtButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.logoutAllButton);
        // Runs on every view creation, so the topic subscription is requested again each time.
        FirebaseMessaging.getInstance().subscribeToTopic(AppHelper.MESSAGING_TOPIC);
        // Registered with the activity, so Play Services drops the listener when that activity
        // stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(getActivity(), new FcmTokenSuccessListener(this));
        // The language row shows only in bilingual mode; otherwise the spinner gets no adapter.
        if (session.isBilingual()) {
            views.languageLayout.setVisibility(View.VISIBLE);
            final ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(getContext(), R.array.account_language, R.layout.simple_spinner_item);
            languageAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            views.languageSpinner.setAdapter(languageAdapter);
        } else {
            views.languageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs `address` and `session` set. The spinner choice mirrors submitAddress: "en" selects
     * position 1 and anything else position 0.
     */
    final void showAddress() {
        views.nameInput.setText(address.fullName);
        views.phoneInput.setText(address.phoneNumber);
        views.addressInput.setText(address.address);
        views.subscribeCheckBox.setChecked(address.subscribe == 1);
        if (session.isBilingual()) {
            if (session.getLanguage().equals("en")) {
                views.languageSpinner.setSelection(1);
            } else {
                views.languageSpinner.setSelection(0);
            }
        }
        fillRegionFields();
        // Every display of the address therefore triggers a driver-status request.
        fetchDriverStatus();
    }

    /**
     * An id of -1 means not chosen and clears the field. Example: provinceId 12 with cityId and
     * districtId -1 fills the province name and clears the city and district. Each setText also
     * fires the watcher added in setupListeners.
     */
    private void fillRegionFields() {
        if (address.provinceId != -1) {
            views.provinceInput.setText(address.provinceName);
        } else {
            views.provinceInput.setText(null);
        }

        if (address.cityId != -1) {
            views.cityInput.setText(address.cityName);
        } else {
            views.cityInput.setText(null);
        }

        if (address.districtId != -1) {
            views.districtInput.setText(address.districtName);
        } else {
            views.districtInput.setText(null);
        }
    }

    /**
     * All four buttons are hidden first, so only the branches below decide what shows.
     */
    final void updateButtonVisibility() {
        views.driverCancelButton.setVisibility(View.GONE);
        views.driverButton.setVisibility(View.GONE);
        views.partnerCancelButton.setVisibility(View.GONE);
        views.partnerButton.setVisibility(View.GONE);

        // driver
        if ((session.isLayoutGold() && session.getDriverHideMainFlag() != 0 && getActivity().getResources().getInteger(R.integer.app_type) != 1)
                || driverEnabled != 1
        ) {
            // hide
        } else {
            if (driverStatus == 0) {
                // register
                views.driverButton.setVisibility(View.VISIBLE);
                AppHelper.setBackgroundThemeColor(getContext(), views.driverButton);
                // setOnClickListener replaces any listener set by an earlier call, so repeated
                // calls do not stack handlers.
                views.driverButton.setOnClickListener(new OpenDriverRegisterClickListener(this));
            } else if (driverStatus == 2) {
                views.driverButton.setVisibility(View.GONE);
                views.driverCancelButton.setVisibility(View.VISIBLE);
                views.driverCancelButton.setOnClickListener(new DriverCancelClickListener(this));
            }
        }

        // partner
        if ((session.isLayoutGold() && session.getPartnerHideMainFlag() != 0 && getActivity().getResources().getInteger(R.integer.app_type) != 2)
                || partnerEnabled != 1
                || partnerCheck != 0
        ) {
            // hide
        } else {
            if (partnerStatus == 0) {
                // register
                views.partnerButton.setVisibility(View.VISIBLE);
                AppHelper.setBackgroundThemeColor(getContext(), views.partnerButton);
                views.partnerButton.setOnClickListener(new PartnerRegisterClickListener(this));
            } else if (partnerStatus == 2) {
                views.partnerButton.setVisibility(View.GONE);
                views.partnerCancelButton.setVisibility(View.VISIBLE);
                views.partnerCancelButton.setOnClickListener(new PartnerCancelClickListener(this));
            }
        }
    }

    final void logoutAll() {
        // The button stays disabled; re-enabling is left to the listeners.
        views.logoutAllButton.setEnabled(false);
        request = new LogoutAllRequest(
                this,
                Request.Method.POST,
                AppHelper.URL_LOGOUT_ALL,
                new LogoutAllResponseListener(this),
                new LogoutAllErrorListener(this)
        );
        AppController.getInstance().addRequest(request, "logout_all");
    }

    final void logoutAndOpenLogin() {
        // The session is cleared before stopping the location service and opening login.
        // onActivityResult then reacts to REQUEST_LOGIN.
        session.clearSession();
        if (AppHelper.isServiceRunning(getContext(), LocationService.class)) {
            Intent locationIntent = new Intent(getContext(), LocationService.class);
            getContext().stopService(locationIntent);
        }
        startActivityForResult(new Intent(getActivity(), LoginAct.class), AppHelper.REQUEST_LOGIN);
    }

    final void openDetailOne() {
        // Hides the keyboard first so it does not stay over the new fragment.
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        CityListFragment f = new CityListFragment();
        // The four animations go in setCustomAnimations' order: enter, exit, pop enter, pop exit.
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        // replace destroys this fragment's view, but the back stack keeps the instance. On return,
        // onCreateView rebuilds the views and onResume refills the region fields from `address`.
        ft.replace(R.id.container, f);
        ft.addToBackStack(CityListFragment.class.getName());
        ft.commit();
    }

    final void openDetailTwo() {
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        DistrictListFragment f = new DistrictListFragment();
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        ft.replace(R.id.container, f);
        ft.addToBackStack(DistrictListFragment.class.getName());
        ft.commit();
    }

    final void openDetailThree() {
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProvinceFragment f = new ProvinceFragment();
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        ft.replace(R.id.container, f);
        ft.addToBackStack(ProvinceFragment.class.getName());
        ft.commit();
    }

    /**
     * Checks every field without stopping early, so all errors appear together, and returns false
     * if any fails. Errors are only set here, never cleared.
     */
    private Boolean validateForm() {
        Boolean valid = true;
        String emptyFormat = getString(R.string.form_error_empty);
        String minLengthFormat = getString(R.string.form_error_min_length);
        String fieldName;
        int minLength;

        // name
        fieldName = getString(R.string.my_user_address_form_name);
        // Example: with a minimum of 3, "Al" has length 2 and gets the min-length message, filled
        // with the field name and 3.
        minLength = getResources().getInteger(R.integer.my_user_address_form_name_min_length);
        if (views.nameInput.length() == 0) {
            String error = String.format(emptyFormat, fieldName);
            views.nameLayout.setError(error);
            valid = false;
        } else if (views.nameInput.length() < minLength) {
            String error = String.format(minLengthFormat, fieldName, minLength);
            views.nameLayout.setError(error);
            valid = false;
        }

        // address
        fieldName = getString(R.string.my_user_address_form_address);
        minLength = getResources().getInteger(R.integer.my_user_address_form_address_min_length);
        if (views.addressInput.length() == 0) {
            String error = String.format(emptyFormat, fieldName);
            views.addressLayout.setError(error);
            valid = false;
        } else if (views.addressInput.length() < minLength) {
            String error = String.format(minLengthFormat, fieldName, minLength);
            views.addressLayout.setError(error);
            valid = false;
        }

        // phoneNumber
        fieldName = getString(R.string.my_user_address_form_phone_number);
        minLength = getResources().getInteger(R.integer.my_user_address_form_phone_number_min_length);
        if (views.phoneInput.length() == 0) {
            String error = String.format(emptyFormat, fieldName);
            views.phoneLayout.setError(error);
            valid = false;
        } else if (views.phoneInput.length() < minLength) {
            String error = String.format(minLengthFormat, fieldName, minLength);
            views.phoneLayout.setError(error);
            valid = false;
        }

        // province
        fieldName = getString(R.string.my_user_address_form_province);
        // The region checks read names on `address`, not the text in the region inputs.
        if (address == null || address.provinceName == null) {
            String error = String.format(emptyFormat, fieldName);
            views.provinceLayout.setError(error);
            valid = false;
        }

        // city
        fieldName = getString(R.string.my_user_address_form_city);
        if (address == null || address.cityName == null) {
            String error = String.format(emptyFormat, fieldName);
            views.cityLayout.setError(error);
            valid = false;
        }

        // district
        fieldName = getString(R.string.my_user_address_form_district);
        if (address == null || address.districtName == null) {
            String error = String.format(emptyFormat, fieldName);
            views.districtLayout.setError(error);
            valid = false;
        }

        return valid;
    }

    private void fetchDriverStatus() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            // Replaces the session with a fresh AppPreferences before the status request.
            session = new AppPreferences(getActivity());
            requestDriverStatus();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDriverStatus() {
        request = new AppDriverRequest(this, Request.Method.POST, AppHelper.URL_VIEW_APP_DRIVER,
                new ViewAppDriverResponseListener(this),
                new ViewAppDriverErrorListener(this)
        );
        AppController.getInstance().addRequest(request, "view_app_driver");
    }

    private void loadMyUserAddress() {
        // Offline, only a toast is shown and no request is stored. Callers have already cleared
        // needsLoad, so onResume retries only if onStop sets it again.
        if (AppHelper.isNetworkConnected(getActivity())) {
            requestMyUserAddress();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestMyUserAddress() {
        request = new ViewAddressRequest(this, Request.Method.POST, AppHelper.URL_VIEW_MY_USER_ADDRESS,
                new ViewAddressResponseListener(this),
                new ViewAddressErrorListener(this)
        );
        AppController.getInstance().addRequest(request, "view_my_user_address");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code under REQUEST_LOGIN, including a cancelled login, opens AppViewActivity
        // and finishes the host.
        if (requestCode == AppHelper.REQUEST_LOGIN) {
            this.startActivity(new Intent(getContext(), AppViewActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Chooses the chk_black menu when color icons are enabled, and chk otherwise.
        // onOptionsItemSelected acts only on R.id.check.
        if (session.isLayoutColorIconEnabled() || session.isLayoutColorIconEnabled()) {
            inflater.inflate(R.menu.chk_black, menu);
        } else {
            inflater.inflate(R.menu.chk, menu);
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.frgt_act_stg_shp_frm, container, false);
        views = new AddressViews(rootView, getActivity());
        rootView.setTag(views);
        setupListeners();
        // Cleared before loading, so a view rebuilt from the back stack does not request again.
        if (needsLoad) {
            needsLoad = false;
            loadMyUserAddress();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // super still runs afterwards, and its result is returned even after a submit.
            submitAddress(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills only the region fields, so returning from the back stack shows the current
        // region values.
        if (this.address != null) {
            fillRegionFields();
        }
        // The rootView check prevents a load before any view has been built.
        if (needsLoad && rootView != null) {
            needsLoad = false;
            loadMyUserAddress();
        }
    }

    @Override
    public void onStop() {
        // Volley does not deliver callbacks for a cancelled request. Example: leaving while the
        // first load is pending cancels it, and because address is still null, needsLoad becomes
        // true and onResume loads again.
        if (this.request != null ) {
            request.cancel();
            if (this.address == null) {
                needsLoad = true;
            }
        }
        super.onStop();
    }

}
