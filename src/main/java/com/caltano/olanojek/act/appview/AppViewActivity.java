package com.caltano.olanojek.act.appview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.LocationServices;

import app.admin.AdminInfoFragment;
import app.driver.account.DriverInfoTabsFragment;
import app.model.AppInfo;
import app.model.UserProfile;
import app.partner.PartnerInfoFragment;
import app.search.AppViewFragment;
import app.start.StartActivity;
import com.caltano.olanojek.act.act.AccountAct;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * The launcher and home screen: shows the splash image, then loads the store's app definition and
 * shows the layout it names (AppViewFragment). A logged-in user also gets the pending-order notice,
 * and an active driver sends the device's location.
 */
public class AppViewActivity extends StartActivity {

    private static final String TAG = AppViewActivity.class.getSimpleName();

    AppPreferences session;
    InterstitialAd interstitialAd;
    /**
     * The app shown: the one a starter names in EXTRA_APP_VIEW_UID (a seller's or another store's
     * shop), else this store's own app.
     */
    String appViewUid;
    View topupButton;

    private AppInfo appData;
    private StringRequest request;
    private View splashLayout;
    private DrawerLayout drawerLayout;

    /**
     * Menus opened since the app was shown; every admobInterstitialDelay-th one shows the ad.
     */
    private int menuCount;

    public static String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_app_view);

        session = new AppPreferences(this);
        appViewUid = getIntent().getStringExtra(AppHelper.EXTRA_APP_VIEW_UID);
        if (appViewUid == null) {
            appViewUid = getString(R.string.app_view_uid);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.app_name);

        // the drawer opens only in the drawer layout of the definition
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // the app definition is asked for once the splash image has loaded (or failed to)
        splashLayout = findViewById(R.id.splash_layout);
        ImageView splashImage = findViewById(R.id.splash_image);
        Glide.with(this)
                .load(AppHelper.APP_SPLASH_URL + appViewUid)
                .listener(new ImageLoadListener(this))
                .into(splashImage);
    }

    /**
     * Asks the server for the app definition; AppViewResponseListener shows it.
     */
    void loadApp() {
        if (AppHelper.isNetworkConnected(this)) {
            request = new AppViewParamsRequest(this, Request.Method.POST, AppHelper.APP_VIEW_URL,
                    new AppViewResponseListener(this), new AppViewErrorListener(this));
            AppController.getInstance().addRequest(request, "load_app_view");
        } else {
            Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the definition again and rebuilds the home screen (pull to refresh).
     */
    public void reloadAppForced() {
        loadApp();
    }

    public AppInfo getAppData() {
        return appData;
    }

    /**
     * Shows the loaded definition: its name, the layout it names, and what it offers this user.
     */
    final void showApp(AppInfo app) {
        // a reload returns to the menu the user was on
        if (appData != null) {
            app.selectedIndex = appData.sessionIndex;
        }
        appData = app;
        menuCount = 0;

        ((TextView) findViewById(R.id.toolbar_title)).setText(app.name);
        AppHelper.setBackgroundThemeColor(this, findViewById(R.id.toolbar));
        drawerLayout.setDrawerLockMode(app.layout == 2 ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        splashLayout.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new AppViewFragment());
        transaction.commitAllowingStateLoss();
        invalidateOptionsMenu();

        if (interstitialAd == null && app.admobFlag == 1 && app.admobInterstitialFlag == 1 && app.admobInterstitialAdUnitId != null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(app.admobInterstitialAdUnitId);
            interstitialAd.setAdListener(new AppViewAdListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        if (session.isLoggedIn()) {
            checkNotification();
            // an active driver of this app tells the server where he is
            if (app.driverFlag == 1 && app.driverStatus == 2) {
                fetchDriverLocation();
            }
        }
    }

    private void checkNotification() {
        StringRequest notificationRequest = new AppViewHeadersRequest(this, Request.Method.GET, AppHelper.NOTIFICATIONS_URL,
                new CheckNotificationListener(this), new AppViewErrorListener(this));
        AppController.getInstance().addRequest(notificationRequest, "check_notification");
    }

    private void fetchDriverLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.REQUEST_LOCATION_PERMISSION);
        } else {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(this, new LocationSuccessListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppHelper.REQUEST_LOCATION_PERMISSION) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                fetchDriverLocation();
            } else {
                Toast.makeText(this, R.string.permission_location_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    void updateDriverLocation(Location location) {
        StringRequest locationRequest = new DriverLocationRequest(this, Request.Method.POST, AppHelper.URL_UPDATE_DRIVER_LOCATION,
                new DriverLocationResponseListener(this), new DriverLocationErrorListener(this), location);
        AppController.getInstance().addRequest(locationRequest, "update_account_driver_location");
    }

    /**
     * Called on every menu opened; shows the interstitial on every admobInterstitialDelay-th one,
     * when an ad has loaded.
     */
    public void maybeShowInterstitialAd() {
        if (interstitialAd != null) {
            menuCount++;
            if (menuCount % appData.admobInterstitialDelay == 0 && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    public WebChromeClient getWebChromeClient() {
        return new GeolocationChromeClient();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // the definition's search box (search_box 1, with its hint) opens the product search
        if (appData != null && appData.searchBox == 1) {
            getMenuInflater().inflate(R.menu.app_view_search, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.app_view_search).getActionView();
            searchView.setQueryHint(appData.searchHint);
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        // the admin info tabs are offered where the definition gives this user an admin status
        if (appData != null && (appData.adminStatus == UserProfile.TYPE_USER || appData.adminStatus == UserProfile.TYPE_DRIVER)) {
            getMenuInflater().inflate(R.menu.app_view, menu);
        }
        // an active partner (seller) of this app gets the seller's page: products and sales
        if (appData != null && appData.partnerStatus == 2) {
            getMenuInflater().inflate(R.menu.partner_info, menu);
        }
        // an active driver of this app gets the driver's tabs: dashboard, waiting orders, history
        if (appData != null && appData.driverFlag == 1 && appData.driverStatus == 2) {
            getMenuInflater().inflate(R.menu.driver_info, menu);
        }
        // the account home: profile, shopping and discussions
        if (appData != null) {
            getMenuInflater().inflate(R.menu.account_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.admin_info) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new AdminInfoFragment());
            transaction.addToBackStack(AdminInfoFragment.class.getName());
            transaction.commit();
            return true;
        } else if (item.getItemId() == R.id.driver_info) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new DriverInfoTabsFragment());
            transaction.addToBackStack(DriverInfoTabsFragment.class.getName());
            transaction.commit();
            return true;
        } else if (item.getItemId() == R.id.account_menu) {
            startActivity(new Intent(this, AccountAct.class));
            return true;
        } else if (item.getItemId() == R.id.partner_info) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new PartnerInfoFragment());
            transaction.addToBackStack(PartnerInfoFragment.class.getName());
            transaction.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
