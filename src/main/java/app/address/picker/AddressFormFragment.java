/*
 * Lets the user view and edit their own address: it loads the current address from the server,
 * shows it in a form, and posts the edited values back when the check menu item is chosen. Widgets
 * are looked up into a FormViews holder on each view creation. Province, city and district are not
 * typed in. They are read from the Recipient held in `address`, and onResume redraws them when the
 * form comes back from a picker screen. The needsLoad flag allows one address fetch per view
 * creation. onStop sets it again when a pending request is cancelled before any address has
 * arrived.
 */
package app.address.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.Recipient;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class AddressFormFragment extends Fragment {

    /**
     * The toolbar title is looked up in the activity's layout rather than the fragment's, so the
     * holder must be built while the fragment is attached to an activity that has that view.
     */
    public static class FormViews {
        public final TextView toolbarTitle;
        public final AppCompatEditText nameInput;
        public final TextInputLayout nameLayout;
        public final AppCompatEditText addressInput;
        public final TextInputLayout addressLayout;
        public final AppCompatEditText phoneInput;
        public final TextInputLayout phoneLayout;
        public final Button provinceButton;
        public final AppCompatEditText provinceInput;
        public final TextInputLayout provinceLayout;
        public final Button cityButton;
        public final AppCompatEditText cityInput;
        public final TextInputLayout cityLayout;
        public final Button districtButton;
        public final AppCompatEditText districtInput;
        public final TextInputLayout districtLayout;

        public FormViews(final View view, final Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            nameInput = view.findViewById(R.id.address_name);
            nameLayout = view.findViewById(R.id.address_name_layout);

            addressInput = view.findViewById(R.id.address_address);
            addressLayout = view.findViewById(R.id.address_address_layout);

            phoneInput = view.findViewById(R.id.address_phone_number);
            phoneLayout = view.findViewById(R.id.address_phone_number_layout);

            provinceButton = view.findViewById(R.id.address_province_button);
            provinceInput = view.findViewById(R.id.address_province);
            provinceLayout = view.findViewById(R.id.address_province_layout);

            cityButton = view.findViewById(R.id.address_city_button);
            cityInput = view.findViewById(R.id.address_city);
            cityLayout = view.findViewById(R.id.address_city_layout);

            districtButton = view.findViewById(R.id.address_district_button);
            districtInput = view.findViewById(R.id.address_district);
            districtLayout = view.findViewById(R.id.address_district_layout);
        }
    }

    static final String LOG_TAG = "E";

    /**
     * Null until an address is assigned. validate treats null as all three regions missing, and
     * saveAddress reads its region ids only after validate has passed.
     */
    Recipient address;
    /**
     * A preferences object despite its name. It is created in fetchAddress and read by
     * onCreateOptionsMenu and saveAddress, so both depend on fetchAddress having run first.
     */
    AppPreferences loadingDialog;
    private View rootView;
    FormViews views;
    /**
     * Cleared by onCreateView or onResume when they start a fetch. It is set again by onDestroy,
     * and by onStop when a request was cancelled with no address yet.
     */
    private Boolean needsLoad = true;
    /**
     * Holds the latest request, either the address fetch or the update, so onStop can cancel
     * whichever is pending.
     */
    private StringRequest request;

    /**
     * Requesting an options menu here makes the host call onCreateOptionsMenu for this fragment.
     */
    public AddressFormFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu variant is chosen from a preference flag. This needs loadingDialog to be
        // non-null, which onCreateView's first call to fetchAddress provides.
        inflater.inflate(loadingDialog.isLayoutColorIconEnabled() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_user_frm, container, false);
        views = new FormViews(rootView, getActivity());
        // Storing the holder as the tag lets code that has only the root view get the widgets back
        // through getTag.
        rootView.setTag(views);
        setupViews();
        // The flag is cleared before fetching so that onResume, which follows onCreateView, does
        // not start a second fetch.
        if (needsLoad) {
            needsLoad = false;
            fetchAddress();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set again so that a later view creation on this same instance loads the address again.
        needsLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // After saving, control still falls through to super, and its result is returned.
            saveAddress(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The region values may have changed while a picker fragment replaced this one, so the
        // three region fields are redrawn from the model on each resume.
        if (address != null) {
            showRegionText();
        }
        // This case arises after onStop cancelled a fetch before any address arrived. The retry
        // then starts here on the next resume.
        if (needsLoad && rootView != null) {
            needsLoad = false;
            fetchAddress();
        }
    }

    @Override
    public void onStop() {
        // Any pending request is cancelled. A refetch is scheduled only if no address has been
        // received; a cancelled update is not retried.
        if (request != null) {
            request.cancel();
            if (address == null) {
                needsLoad = true;
            }
        }
        super.onStop();
    }

    private void saveAddress(final MenuItem item) {
        // The item is disabled to block double submission. Every failure path re-enables it below.
        // The request path returns early with it still disabled and hands the item to both
        // listeners.
        item.setEnabled(false);
        if (validate()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (loadingDialog.isLoggedIn()) {
                    // Region ids are sent as decimal strings, for example cityId 151 becomes
                    // "151".
                    sendUpdateRequest(item, views.nameInput.getText().toString(), views.phoneInput.getText().toString(),
                            views.addressInput.getText().toString(), String.valueOf(address.provinceId),
                            String.valueOf(address.cityId), String.valueOf(address.districtId));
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

    private void sendUpdateRequest(final MenuItem item, final String nama, final String notelp, final String alamat, final String provinsi, final String kota, final String kecamatan) {
        // Kept in `request` so onStop can cancel it. The tag string names the request when it is
        // queued through AppController.
        request = new UpdateAddressRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_MY_USER_ADDRESS, new UpdateAddressResponseListener(this, item), new UpdateAddressErrorListener(this, item), nama, notelp, alamat, provinsi, kota, kecamatan);
        AppController.getInstance().addRequest(request, "update_my_user_address");
    }

    private void setupViews() {
        views.toolbarTitle.setText(R.string.my_user_address_toolbar_title);
        views.provinceButton.setOnClickListener(new SubmitClickListener(this));
        views.cityButton.setOnClickListener(new RetryClickListener(this));
        views.districtButton.setOnClickListener(new BackClickListener(this));
        views.nameInput.addTextChangedListener(new NameTextWatcher(this));
        views.addressInput.addTextChangedListener(new AddressTextWatcher(this));
        views.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        views.provinceInput.addTextChangedListener(new ProvinceTextWatcher(this));
        views.cityInput.addTextChangedListener(new CityTextWatcher(this));
        views.districtInput.addTextChangedListener(new DistrictTextWatcher(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.provinceButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.cityButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.districtButton);
    }

    /**
     * Copies the model into the three text fields and then the region fields. It needs both
     * `views` and `address` to be non-null.
     */
    final void populateFields() {
        views.nameInput.setText(address.fullName);
        views.phoneInput.setText(address.phoneNumber);
        views.addressInput.setText(address.address);
        showRegionText();
    }

    /**
     * An id of -1 marks an unset region and clears its field, so a leftover name is not shown. For
     * example, after a province change sets cityId to -1, the city field becomes empty.
     */
    private void showRegionText() {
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
     * The three open methods differ only in the fragment class. Each one replaces the container's
     * content and pushes a back-stack entry named after that class, so Back returns to this form,
     * where onResume redraws the regions.
     */
    final void openCityList() {
        // The keyboard is hidden first so it does not stay over the list screen.
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        CityListFragment fragment = new CityListFragment();
        // The four animations are, in order, enter, exit, pop-enter and pop-exit.
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(CityListFragment.class.getName());
        ft.commit();
    }

    final void openDistrictList() {
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        DistrictListFragment fragment = new DistrictListFragment();
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(DistrictListFragment.class.getName());
        ft.commit();
    }

    final void openProvinceList() {
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProvinceFragment fragment = new ProvinceFragment();
        ft.setCustomAnimations(R.anim.nimation_enter, R.anim.nimation_leave, R.anim.nimation_leave_back, R.anim.nimation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(ProvinceFragment.class.getName());
        ft.commit();
    }

    /**
     * Every field is checked without stopping at the first failure, so all errors appear at once.
     * It returns false if any check fails. Errors are only set here, never cleared.
     */
    private Boolean validate() {
        final String errorEmptyMsg = getString(R.string.form_error_empty);
        final String errorMinLengthMsg = getString(R.string.form_error_min_length);
        Boolean valid = true;

        final String nameLabel = getString(R.string.my_user_address_form_name);
        final int nameMinLength = getResources().getInteger(R.integer.my_user_address_form_name_min_length);
        // An empty text field gets the empty message filled with its label. A non-empty value
        // shorter than the resource minimum gets the min-length message with label and minimum.
        // With a minimum of 3, "Al" gives the min-length error.
        if (views.nameInput.length() == 0) {
            views.nameLayout.setError(String.format(errorEmptyMsg, nameLabel));
            valid = false;
        } else if (views.nameInput.length() < nameMinLength) {
            views.nameLayout.setError(String.format(errorMinLengthMsg, nameLabel, nameMinLength));
            valid = false;
        }

        final String addressLabel = getString(R.string.my_user_address_form_address);
        final int addressMinLength = getResources().getInteger(R.integer.my_user_address_form_address_min_length);
        if (views.addressInput.length() == 0) {
            views.addressLayout.setError(String.format(errorEmptyMsg, addressLabel));
            valid = false;
        } else if (views.addressInput.length() < addressMinLength) {
            views.addressLayout.setError(String.format(errorMinLengthMsg, addressLabel, addressMinLength));
            valid = false;
        }

        final String phoneNumberLabel = getString(R.string.my_user_address_form_phone_number);
        final int phoneNumberMinLength = getResources().getInteger(R.integer.my_user_address_form_phone_number_min_length);
        if (views.phoneInput.length() == 0) {
            views.phoneLayout.setError(String.format(errorEmptyMsg, phoneNumberLabel));
            valid = false;
        } else if (views.phoneInput.length() < phoneNumberMinLength) {
            views.phoneLayout.setError(String.format(errorMinLengthMsg, phoneNumberLabel, phoneNumberMinLength));
            valid = false;
        }

        final String provinceLabel = getString(R.string.my_user_address_form_province);
        // Region checks look at the model's names rather than the text fields. A null name or a
        // null address fails the check.
        if (address == null || address.provinceName == null) {
            views.provinceLayout.setError(String.format(errorEmptyMsg, provinceLabel));
            valid = false;
        }

        final String cityLabel = getString(R.string.my_user_address_form_city);
        if (address == null || address.cityName == null) {
            views.cityLayout.setError(String.format(errorEmptyMsg, cityLabel));
            valid = false;
        }

        final String districtLabel = getString(R.string.my_user_address_form_district);
        if (address == null || address.districtName == null) {
            views.districtLayout.setError(String.format(errorEmptyMsg, districtLabel));
            valid = false;
        }

        return valid;
    }

    private void fetchAddress() {
        // preferences are needed by the options menu even without a connection
        loadingDialog = new AppPreferences(getActivity());
        // When offline, only a toast is shown. needsLoad is already false and no request is
        // stored, so there is no automatic retry until onDestroy sets the flag again.
        if (AppHelper.isNetworkConnected(getActivity())) {
            requestAddress();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestAddress() {
        // Stored so onStop can cancel it. The listeners receive this fragment to deliver their
        // results to it.
        request = new UserAddressRequest(this, Request.Method.POST, AppHelper.URL_VIEW_MY_USER_ADDRESS, new UserAddressResponseListener(this), new UserAddressErrorListener(this));
        AppController.getInstance().addRequest(request, "view_my_user_address");
    }

}
