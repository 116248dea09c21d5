package app.driver.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.UserProfile;

import java.util.Locale;

/**
 * Driver account screen: loads the driver profile, lets the driver apply or update details and
 * order availability, and sends location with each update.
 */
public class AccountDriverFragment extends Fragment {
    static final String TAG = "Y";

    AppPreferences session;

    ViewHolder views;
    FusedLocationProviderClient locationClient;

    private View rootView;
    /**
     * Set true on create and destroy; nothing shown here reads it.
     */
    private Boolean needsReload = true;
    /**
     * Holds only the most recent request so onStop can cancel it; each new send replaces the
     * reference, so an earlier one still in flight is not cancelled.
     */
    private StringRequest request;
    private boolean mapStarted = false;
    UserProfile account;

    public AccountDriverFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Sends the given location to the server; no button is disabled or restored here.
     */
    void updateLocation(Location location) {

        request = new UpdateDriverLocationRequest(AccountDriverFragment.this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER_LOCATION,
                new UpdateDriverLocationResponseListener(this),
                new UpdateDriverLocationErrorListener(this),
                location);

        AppController.getInstance().addRequest(request, "update_account_driver_location");

    }

    /**
     * Disables the button first so repeat taps can't queue duplicate requests; every early exit
     * that doesn't hand off to the location callback must fall through to the re-enable at the
     * end.
     */
    void applyDriver(Button button) {
        button.setEnabled(false);

        if (validateForm()) {
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {

                    // The server receives the order flag as the string "1" when checked and "0"
                    // otherwise.
                    String orderFlag = "0";
                    if (views.orderCheckBox.isChecked()) orderFlag = "1";

                    // Either fine or coarse permission is enough; the request is made only when
                    // both are missing.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.REQUEST_LOCATION_PERMISSION);
                        Toast.makeText(getContext(), getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
                        // Re-enables the button before returning so the driver can retry once
                        // permission is granted.
                        button.setEnabled(true);
                        return;

                    } else {
                        locationClient.getLastLocation().addOnSuccessListener(
                                getActivity(),
                                new DriverLocationListener(AccountDriverFragment.this, button, orderFlag)
                        );
                        // Returns with the button still disabled; DriverLocationListener is handed
                        // the button and takes over re-enabling it.
                        return;
                    }
                } else {
                    Toast.makeText(getContext(),
                            R.string.not_login_error,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(),
                        R.string.no_connection_error,
                        Toast.LENGTH_SHORT).show();
            }
        }

        button.setEnabled(true);
    }

    /**
     * Same flow as applyDriver, but captures form values now so later edits during the location
     * lookup don't change what is sent.
     */
    void submitUpdate(Button button, int driverStatus) {
        // disable button
        button.setEnabled(false);

        if (validateForm()) {
            // do submit
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (session.isLoggedIn()) {
                    // fetch data
                    String licensePlateVal = views.licensePlate.getText().toString();
                    String modelVal = views.model.getText().toString();
                    // The spinner position is sent as the vehicle type, so the order of
                    // R.array.vehicle_type must match the server's type codes.
                    int driverTypeVal = views.vehicleSpinner.getSelectedItemPosition();

                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // the location callback continues the update
                        locationClient.getLastLocation().addOnSuccessListener(
                                getActivity(),
                                new OrderLocationListener(AccountDriverFragment.this, button, licensePlateVal, modelVal, driverStatus, driverTypeVal)
                        );
                        // Skips the re-enable below; OrderLocationListener holds the button and
                        // finishes the update.
                        return;

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.REQUEST_LOCATION_PERMISSION);
                        Toast.makeText(getContext(), getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getContext(),
                            R.string.not_login_error,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(),
                        R.string.no_connection_error,
                        Toast.LENGTH_SHORT).show();
            }

        }

        // Reached on validation failure, no network, not logged in or missing permission.
        button.setEnabled(true);
    }

    final void sendOrderUpdate(Button button, String orderFlag, Location location) {
        request = new UpdateDriverOrderRequest(AccountDriverFragment.this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER_ORDER,
                new UpdateDriverOrderResponseListener(this, button),
                new UpdateDriverOrderErrorListener(this, button),
                orderFlag, location);

        AppController.getInstance().addRequest(request, "update_account_driver_order");
    }

    final void sendAccountUpdate(
            Button button, String licensePlate, String model,
            int driverType, Location location, int driverStatus
    ) {
        request = new UpdateDriverRequest(AccountDriverFragment.this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER,
                new UpdateDriverResponseListener(this, button),
                new UpdateDriverErrorListener(this, button),
                licensePlate, model, driverType, location, driverStatus
        );

        AppController.getInstance().addRequest(request, "update_account_driver");

    }

    /**
     * Does nothing unless both coordinates are present; the map is created with an empty state
     * bundle each call.
     */
    void showDriverLocation(String latitude, String longitude) {
        if (latitude != null && longitude != null) {
            views.mapView.setVisibility(View.VISIBLE);
            Bundle mapViewBundle = new Bundle();
            views.mapView.onCreate(mapViewBundle);
            mapStarted = true;
            views.mapView.onResume();
            views.mapView.getMapAsync(new DriverMapReadyCallback(AccountDriverFragment.this, latitude, longitude));

        }
    }

    /**
     * Setup views
     */
    private void setupViews() {
        // The location client must exist before bindAccount runs, since driverStatus 2 triggers
        // fetchLocation.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // An app_type of 1 shows the app name as the toolbar title instead of the screen title.
        if (getResources().getInteger(R.integer.app_type) == 1) {
            views.toolbarTitle.setText(getString(R.string.app_name));
        } else {
            views.toolbarTitle.setText(getString(R.string.account_driver_update_toolbar_title));
        }

        views.licensePlate.addTextChangedListener(new LicensePlateWatcher(this));
        views.model.addTextChangedListener(new ModelWatcher(this));

        // The spinner is filled only while attached; otherwise it stays empty and the later
        // setSelection has nothing to select.
        if (getContext() != null) {
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item,
                    getResources().getStringArray(R.array.vehicle_type));
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            views.vehicleSpinner.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Bind account data to view
     */
    final void bindAccount() {
        views.licensePlate.setText(account.driverLicensePlate);
        views.model.setText(account.driverModel);
        views.orderCheckBox.setChecked(account.driverOrder == 1);

        views.applyButton.setVisibility(View.GONE);
        views.orderCheckBox.setVisibility(View.GONE);
        views.updateButton.setVisibility(View.GONE);
        if (account.driverStatus == 0) {
            views.applyButton.setVisibility(View.VISIBLE);
            AppHelper.setBackgroundThemeColor(getContext(), views.applyButton);
            views.applyButton.setOnClickListener(new ToggleClickListener(this));
            views.mapView.setVisibility(View.GONE);
            views.model.setEnabled(true);
            views.licensePlate.setEnabled(true);
            views.vehicleSpinner.setEnabled(true);
        } else if (account.driverStatus == 2) {
            views.orderCheckBox.setVisibility(View.VISIBLE);
            views.updateButton.setVisibility(View.VISIBLE);
            AppHelper.setBackgroundThemeColor(getContext(), views.updateButton);
            views.updateButton.setOnClickListener(new RefreshClickListener(this));
            views.model.setEnabled(false);
            views.licensePlate.setEnabled(false);
            views.vehicleSpinner.setEnabled(false);
            fetchLocation();
        }

        if (account.order != null) {
            views.orderActiveButton.setVisibility(View.VISIBLE);
            AppHelper.setTextThemeColor(getContext(), views.orderActiveButton);
            views.orderActiveButton.setText(String.format(Locale.getDefault(),
                    getString(R.string.account_driver_order_active), account.order.orderNo));
            views.orderActiveButton.setOnClickListener(new OpenOrderClickListener(this));
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            views.orderActiveButton.setVisibility(View.INVISIBLE);
        }

        // Assumes driverType is a valid index into the vehicle type list.
        views.vehicleSpinner.setSelection(account.driverType);
    }

    /**
     * Silently skips when offline or logged out; no message is shown in that case.
     */
    private void fetchLocation() {

        if (AppHelper.isNetworkConnected(getActivity()) && session.isLoggedIn()) {

            // fetch driver location
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.REQUEST_LOCATION_PERMISSION);
                Toast.makeText(getContext(), getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
            } else {
                locationClient.getLastLocation().addOnSuccessListener(
                        getActivity(),
                        new InitialLocationListener(AccountDriverFragment.this)
                );
            }
        }
    }

    /**
     * @return Boolean is form valid
     */
    private Boolean validateForm() {
        // The format takes one %s, filled with the field label.
        String errorRequiredFormat = getString(R.string.form_error_empty);
        String labelFormat;
        Boolean valid = true;

        // license plate
        labelFormat = getString(R.string.account_driver_form_license_plate);
        if (views.licensePlate.length() == 0) {
            views.licensePlateLayout.setError(String.format(errorRequiredFormat, labelFormat));

            valid = false;
        }

        // model
        labelFormat = getString(R.string.account_driver_form_model);
        if (views.model.length() == 0) {
            views.modelLayout.setError(String.format(errorRequiredFormat, labelFormat));

            valid = false;
        }

        return valid;
    }

    private void loadAccount() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            // The session is created only here, and only when online, so methods that use it fail
            // if the first load happened offline.
            session = new AppPreferences(getActivity());
            requestAccount();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestAccount() {

        request = new ViewDriverRequest(AccountDriverFragment.this, Request.Method.POST, AppHelper.URL_VIEW_DRIVER,
                new ViewDriverResponseListener(this), new ViewDriverErrorListener(this));

        AppController.getInstance().addRequest(request, "view_account_driver");

    }

    public static class ViewHolder {
        // view reference
        public final TextView toolbarTitle;
        public final AppCompatEditText licensePlate, model;
        public final TextInputLayout licensePlateLayout, modelLayout;
        public final Button applyButton;
        public final CheckBox orderCheckBox;
        public final Button updateButton, orderActiveButton;
        public final Spinner vehicleSpinner;
        public final MapView mapView;

        public ViewHolder(View rootView, Activity activity) {
            // The toolbar title belongs to the host activity, not this fragment's layout.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            this.licensePlate = rootView.findViewById(R.id.driver_license_plate);
            this.licensePlateLayout = rootView.findViewById(R.id.driver_license_plate_layout);
            this.model = rootView.findViewById(R.id.driver_model);
            this.modelLayout = rootView.findViewById(R.id.driver_model_layout);
            this.applyButton = rootView.findViewById(R.id.button_apply);
            this.orderCheckBox = rootView.findViewById(R.id.driver_order);
            this.updateButton = rootView.findViewById(R.id.button_update);
            this.orderActiveButton = rootView.findViewById(R.id.driver_order_active);
            this.vehicleSpinner = rootView.findViewById(R.id.type_spinner);
            this.mapView = rootView.findViewById(R.id.map_view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        // Returning from order detail reloads the account, since the active order may have
        // changed.
        if (requestCode == AppHelper.REQUEST_ORDER_DETAIL) {
            loadAccount();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // fragment lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setup fragment
        needsReload = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_driver_register, container, false);
        views = new ViewHolder(rootView, getActivity());
        // The holder is stored on the root view's tag so it can be looked up from the view.
        rootView.setTag(views);


        // setup views
        setupViews();
        // load account
        loadAccount();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mapStarted) {
            views.mapView.onDestroy();
            mapStarted = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapStarted) {
            views.mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapStarted) {
            views.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // cancel request
        if (request != null) {
            // Stopping cancels only the last request, so its listeners won't touch views after the
            // fragment stops.
            request.cancel();
        }

        super.onStop();
    }

}
