/*
 * Shows a grid of products found near the device location. onCreateView gathers the views and
 * calls setUp, which creates the location client and calls reset. reset clears the list and calls
 * requestLocation, which asks for permission or hands the last known location to
 * NearMeLocationListener. loadNearbyProducts shows a spinner and queues a Volley POST whose
 * listeners get this fragment. showProducts adds the returned items, and updateReloadButton
 * decides from currentPage and totalPages whether the reload button appears. onStop cancels the
 * pending request.
 */
package app.messageheader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.widget.ExpandableHeightGridView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import app.cart.ItemListAdapter;
import app.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Keeps the public no-argument constructor that Android needs to recreate a fragment.
 */
public class SearchNearMeFragment extends Fragment {
    FusedLocationProviderClient fusedLocationClient;
    static final String TAG = "s";
    AppPreferences helper;
    private View rootView;
    private StringRequest searchRequest;
    String query;
    private ArrayList<ShopItem> products;

    // pagination utils
    int currentPage;
    /**
     * Compared with currentPage in updateReloadButton; reset sets currentPage to 0 but leaves this
     * value unchanged.
     */
    int totalPages;

    private SearchViews views;

    public SearchNearMeFragment() {

    }

    /**
     * New items are added to the existing list, and the grid gets a fresh adapter over the whole
     * list each time.
     */
    void showProducts(JSONArray nProducts) {
        // the items are appended to the given list
        ShopItem.appendItems3(products, nProducts);
        // If the list is still empty after adding, for example on a first page with no results,
        // the empty-state text replaces the grid.
        if(products != null && products.size() > 0) {
            views.productGrid.setAdapter(new ItemListAdapter(getActivity(), R.layout.list_search_product, products));
            views.productLayout.setVisibility(View.VISIBLE);
            views.emptyText.setVisibility(View.GONE);
        } else {
            views.productLayout.setVisibility(View.GONE);
            views.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the location client before reset, because reset calls requestLocation, which uses
     * that client.
     */
    private void setUp() {
        helper = new AppPreferences(getActivity());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        views.productGrid.setExpanded(true);

        views.reloadButton.setOnClickListener(new ReloadClickListener(this));
        AppHelper.setTextThemeColor(getContext(), views.reloadButton);

        reset();
    }

    /**
     * Hides the reload button while a request is in flight, so a second load cannot be started
     * from it.
     */
    private void showLoading() {
        views.reloadButton.setVisibility(View.INVISIBLE);
        views.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Update reload button depending on the number of loaded pages
     */
    final void updateReloadButton() {
        // Check if there is another page
        if (currentPage < totalPages) {
            // Example: with currentPage 1 and totalPages 3 the button shows; with 3 and 3, or 0
            // and 0, it stays hidden.
            views.reloadButton.setVisibility(View.VISIBLE);
        } else {
            views.reloadButton.setVisibility(View.INVISIBLE);
        }
        // Clears the spinner that showLoading turned on, whichever branch ran.
        views.loadingLayout.setVisibility(View.INVISIBLE);
    }

    public void loadNearbyProducts(Location location) {
        // Swaps the reload button for the spinner before the request is queued.
        showLoading();

        // method 1 is POST
        searchRequest = new NearMeRequest(this, Request.Method.POST, AppHelper.URL_SEARCH_NEAR_ME,
                new NearMeResponseListener(this),
                new NearMeErrorListener(this), location);

        // Stored in searchRequest so onStop can cancel it; a newer call replaces the stored
        // reference, so only the latest request is tracked.
        AppController.getInstance().addRequest(searchRequest, "load_search_near_me");
    }

    /**
     * Starts a fresh search: empties the list, rewinds paging to 0 and fetches the location again.
     */
    public void reset() {
        products = new ArrayList<>();
        currentPage = 0;
        requestLocation();
    }

    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked for under LOCATION_REQUEST_SEARCH, the code
            // onRequestPermissionsResult matches; the message appears right away, before the user
            // answers.
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppHelper.LOCATION_REQUEST_SEARCH);
            Toast.makeText(getContext(), getString(R.string.permission_location_error), Toast.LENGTH_LONG).show();
            return;
        }

        // The activity-scoped listener is dropped when the activity stops.
        fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new NearMeLocationListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setUp runs only after SearchViews exists, because it uses the grid and the reload
        // button.
        rootView = inflater.inflate(R.layout.fragment_search_near_me, container, false);
        views = new SearchViews(rootView);
        rootView.setTag(views);
        setUp();
        return rootView;
    }

    /**
     * A class to hold all the required views for easier referencing
     */
    public static class SearchViews {
        public final ExpandableHeightGridView productGrid;

        public final Button reloadButton;
        public final RelativeLayout loadingLayout;

        public final RelativeLayout productLayout;
        public final TextView emptyText;

        public SearchViews(View root) {
            this.productGrid = root.findViewById(R.id.search_product_grid);

            this.reloadButton = root.findViewById(R.id.search_product_reload_button);
            this.loadingLayout = root.findViewById(R.id.search_product_reload_loading);

            this.productLayout = root.findViewById(R.id.layout_product);
            this.emptyText = root.findViewById(R.id.text_no_product);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replies carrying other request codes are ignored here.
        if (requestCode == AppHelper.LOCATION_REQUEST_SEARCH) {
                // A grant of either fine or coarse location is enough; the second check that
                // follows repeats the test for either permission.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // This path uses NearMeLocationCallback, while requestLocation uses
                    // NearMeLocationListener.
                    fusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new NearMeLocationCallback(this));
                }
        }
    }

    @Override
    public void onStop() {
        // Volley does not deliver a response for a cancelled request, so results cannot reach the
        // views after the fragment stops.
        if(searchRequest != null) {
            searchRequest.cancel();
        }

        super.onStop();
    }

}
