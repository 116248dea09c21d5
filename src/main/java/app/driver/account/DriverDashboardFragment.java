package app.driver.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.model.UserProfile;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapView;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.service.LocationService;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Locale;

/**
 * Dashboard for the driver's account: shows vehicle data, the order-active switch, the
 * notification sound and a map, and keeps the location service in step with the switch.
 */
public class DriverDashboardFragment extends Fragment {
    /**
     * Request code for the ringtone picker, matched in onActivityResult; it must differ from the
     * other request codes this fragment handles.
     */
    static int REQUEST_RINGTONE = 5;

    static final String TAG = "p";

    private View rootView;
    DashboardViews views;

    /**
     * Set to true again in onCreate and onDestroy.
     */
    private Boolean pendingRefresh = true;
    /**
     * Holds only the latest request, so onStop cancels just that one; an earlier request still in
     * flight is not cancelled.
     */
    private StringRequest request;
    AppPreferences prefs;
    UserProfile order;
    /**
     * False until bindOrderData has filled the views from order, and reset to false whenever
     * setupViews runs.
     */
    Boolean dataLoaded = false;
    String helpUrl;
    FusedLocationProviderClient locationClient;
    private boolean mapCreated = false;

    public DriverDashboardFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Sends the order-active flag ("0" or "1") together with the given location to the server
     * under the tag "update_account_driver_order".
     */
    void updateOrderStatus(String orderActive, Location location) {
        request = new UpdateOrderRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER_ORDER,
                new UpdateOrderResponseListener(this),
                new OrderErrorListener(this),
                orderActive, location);

        AppController.getInstance().addRequest(request, "update_account_driver_order");
    }

    /**
     * The map is shown only when both coordinates are non-null; otherwise its visibility is left
     * as it was.
     */
    void showMap(String latitude, String longitude) {
        // peta hanya ditampilkan bila kedua koordinat tersedia
        if (latitude != null && longitude != null) {
            views.mapView.setVisibility(View.VISIBLE);
            // The map view gets an empty Bundle as its saved state, so nothing from earlier map
            // state is restored.
            Bundle bundle = new Bundle();
            if (!mapCreated) {
                views.mapView.onCreate(bundle);
                mapCreated = true;
            }
            views.mapView.onResume();
            views.mapView.getMapAsync(new DriverMapCallback(this, latitude, longitude));
        }
    }

    /**
     * Sets up preferences, the location client, the toolbar title and the icons once the views
     * exist; it must run before any method that reads prefs or locationClient.
     */
    private void setupViews() {
        dataLoaded = false;
        prefs = new AppPreferences(getActivity());

        // Client untuk mengakses data lokasi
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // update toolbar title
        if (getResources().getInteger(R.integer.app_type) == 1) {
            views.toolbarTitle.setText(getString(R.string.app_name));
        } else {
            views.toolbarTitle.setText(getString(R.string.account_driver_update_toolbar_title));
        }

        // order status on switch
        views.orderSwitch.setOnCheckedChangeListener(new OrderActiveSwitchListener(this));
        // The label matches the switch state as it is now; later toggles are relabelled by the
        // listener set above.
        if (views.orderSwitch.isChecked()) {
            views.orderSwitch.setText(getString(R.string.account_driver_form_order_active));
        } else {
            views.orderSwitch.setText(getString(R.string.account_driver_form_order_inactive));
        }

        if (prefs.isLayoutColorIconEnabled()) {
            views.updateButton.setImageResource(R.drawable.ic_refresh_black);
            views.notificationButton.setImageResource(R.drawable.ic_notification_important_black);
        } else {
            views.updateButton.setImageResource(R.drawable.ic_refresh_white);
            views.notificationButton.setImageResource(R.drawable.ic_notification_important_white);
        }

        AppHelper.setBackgroundThemeColor(getContext(), views.notificationButton);

        NotificationClickListener listener = new NotificationClickListener(this);
        String notificationUri = prefs.getDriverNotificationUri();
        // Without a saved URI, or one that no longer resolves, the notification text keeps its
        // value from the layout.
        if (notificationUri != null) {
            Ringtone r = RingtoneManager.getRingtone(getContext(), Uri.parse(notificationUri));
            if (r != null) {
                views.notificationText.setText(r.getTitle(getContext()));
            }
        }
        views.notificationButton.setOnClickListener(listener);
        views.notificationText.setOnClickListener(listener);
    }

    /**
     * Fills the views from order, which must already be set by the caller. The switch and update
     * button stay hidden unless driverStatus is 2.
     */
    final void bindOrderData() {
        views.driverModel.setText(String.format(Locale.getDefault(), "%s (%s)",
                order.driverModel, order.driverLicensePlate));
        // Only driverOrder == 1 counts as active; every other value turns the switch off.
        views.orderSwitch.setChecked(order.driverOrder == 1);
        views.orderSwitch.setVisibility(View.INVISIBLE);
        views.updateButton.setVisibility(View.GONE);
        if (order.driverStatus == 2) {
            views.orderSwitch.setVisibility(View.VISIBLE);
            views.updateButton.setVisibility(View.VISIBLE);
            AppHelper.setBackgroundThemeColor(getContext(), views.updateButton);
            views.updateButton.setOnClickListener(new OrderStatusClickListener(this));
        }

        // show order button
        if (order.order != null) {
            views.orderActiveButton.setVisibility(View.VISIBLE);
            AppHelper.setBackgroundThemeColor(getContext(), views.orderActiveButton);
            views.orderActiveButton.setText(String.format(Locale.getDefault(), getString(R.string.account_driver_order_active),
                    order.order.orderNo));
            views.orderActiveButton.setOnClickListener(new OrderDetailClickListener(this));
        } else {
            views.orderActiveButton.setVisibility(View.INVISIBLE);
        }

        // driverType is used directly as an index into the vehicle_type array, so a value outside
        // the array throws.
        views.driverType.setText(getResources().getStringArray(R.array.vehicle_type)[order.driverType]);
        dataLoaded = true;

        // Starts or stops the location service first, then sends the switch state to the server.
        toggleLocationService();
        toggleOrderStatus();
    }

    /**
     * Keeps LocationService running exactly while the switch is on, starting or stopping it only
     * when its state needs to change.
     */
    final void toggleLocationService() {
        if (views.orderSwitch.isChecked()) {
            if (!AppHelper.isServiceRunning(getContext(), LocationService.class)) {
                Intent intent;
                // From Android P on, starting the service first needs FOREGROUND_SERVICE; if it is
                // missing, the service is started later in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.FOREGROUND_SERVICE}, AppHelper.REQUEST_FOREGROUND_SERVICE);
                        Toast.makeText(getContext(), getString(R.string.permission_foreground_service),
                                Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        intent = new Intent(getContext(), LocationService.class);
                    }
                } else {
                    intent = new Intent(getContext(), LocationService.class);
                }
                getContext().startService(intent);
            }
        } else {
            if (AppHelper.isServiceRunning(getContext(), LocationService.class)) {
                Intent intent = new Intent(getContext(), LocationService.class);
                getContext().stopService(intent);
            }
        }
    }

    /**
     * The switch and update button are locked while the request is prepared. On the location path
     * the method returns early and leaves them locked for the location callback to handle; every
     * other path unlocks them at the end.
     */
    final void toggleOrderStatus() {
        views.updateButton.setVisibility(View.GONE);
        views.orderSwitch.setEnabled(false);

        // isFormValid always returns true, so this block always runs.
        if (isFormValid()) {
            Toast toast;
            if (AppHelper.isNetworkConnected(getActivity())) {
                if (prefs.isLoggedIn()) {
                    // The server receives "1" for an active switch and "0" otherwise.
                    String orderActive = "0";
                    if (views.orderSwitch.isChecked()) {
                        orderActive = "1";
                    }

                    // ijin lokasi sudah dipilih
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locationClient.getLastLocation().addOnSuccessListener(getActivity(), new LocationSuccessListener(this, orderActive));
                        return;
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, AppHelper.REQUEST_LOCATION_PERMISSION);
                        toast = Toast.makeText(getContext(), getString(R.string.permission_location_error), Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                toast = Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        views.updateButton.setVisibility(View.VISIBLE);
        views.orderSwitch.setEnabled(true);
    }

    private Boolean isFormValid() {
        Boolean result = true;

        getString(R.string.form_error_empty);
        return result;
    }

    /**
     * Loads the driver account only when online; offline it shows a toast and leaves the views as
     * they are.
     */
    private void fetchIfOnline() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            requestDriverInfo();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDriverInfo() {
        request = new ViewAccountRequest(this, Request.Method.POST, AppHelper.URL_VIEW_DRIVER,
                new ViewAccountResponseListener(this),
                new ViewAccountErrorListener(this));

        AppController.getInstance().addRequest(request, "view_account_driver");
    }

    /**
     * Factory method; the constructor already enables the options menu.
     */
    public static DriverDashboardFragment newInstance() {
        return new DriverDashboardFragment();
    }

    /**
     * Menyimpan view dari layout dashboard driver.
     */
    public static class DashboardViews {
        public final TextView toolbarTitle;
        public final TextView driverModel;
        public final Switch orderSwitch;
        public final ImageButton updateButton;
        public final Button orderActiveButton;
        public final TextView driverType;
        public final ImageButton notificationButton;
        public final TextView notificationText;
        public final MapView mapView;

        public DashboardViews(View view, Activity activity) {
            // The toolbar title belongs to the activity layout, not to this fragment's view.
            this.toolbarTitle = activity.findViewById(R.id.toolbar_title);
            this.driverModel = view.findViewById(R.id.driver_model);
            this.orderSwitch = view.findViewById(R.id.driver_order);
            this.updateButton = view.findViewById(R.id.button_update);
            this.orderActiveButton = view.findViewById(R.id.driver_order_active);
            this.driverType = view.findViewById(R.id.driver_type);
            this.notificationButton = view.findViewById(R.id.driver_notification);
            this.notificationText = view.findViewById(R.id.driver_notification_text);
            this.mapView = view.findViewById(R.id.map_view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An account refresh reloads the data whatever the result code is.
        if (requestCode == AppHelper.REQUEST_ORDER_DETAIL) {
            fetchIfOnline();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_RINGTONE) {
                    // A RESULT_OK from the ringtone picker may carry no picked URI; then nothing
                    // is changed.
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        Ringtone r = RingtoneManager.getRingtone(getContext(), uri);
                        if (r != null) {
                            views.notificationText.setText(r.getTitle(getContext()));
                        }
                        prefs.setDriverNotificationUri(uri.toString());
                        Toast.makeText(getContext(), getString(R.string.account_driver_notification_done), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingRefresh = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The help menu is inflated only when helpUrl is set, which keeps onOptionsItemSelected
        // from parsing a null URL.
        if (helpUrl != null) {
            if (prefs.isLayoutColorIconEnabled()) {
                inflater.inflate(R.menu.help_black, menu);
            } else {
                inflater.inflate(R.menu.help, menu);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_driver_info_dashboard, container, false);
        views = new DriverDashboardFragment.DashboardViews(rootView, getActivity());

        // The view holder is stored as the root view's tag.
        rootView.setTag(views);

        setupViews();

        // Data is requested on every view creation, for example after returning from the back
        // stack.
        fetchIfOnline();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapCreated) {
            views.mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapCreated) {
            views.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapCreated) {
            views.mapView.onDestroy();
            mapCreated = false;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.help) {
            // browse online help
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl)));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This mirrors the version check in toggleLocationService, so the result is only handled
        // where the request was made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (requestCode == AppHelper.REQUEST_FOREGROUND_SERVICE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getContext(), LocationService.class);
                    getContext().startService(intent);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Cancelling in onStop keeps a late response from writing to views that are no longer
        // shown.
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
