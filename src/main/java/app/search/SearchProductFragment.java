/*
 * Loads search results page by page and shows them in a grid. onCreateView leads to setupViews and
 * then reset, which clears the list, sets currentPage to 0 and calls loadPage. loadPage reads the
 * query from a hosting SearchAct, and sendRequest queues a ProductRequest. Its listeners call
 * bindProducts, update currentPage and totalPages, and call hideLoading. The reload button is
 * shown while pages remain and requests again through ReloadClickListener. A load still running
 * when the fragment stops is cancelled and repeated at the next start.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;
import app.model.ShopItem;
import app.cart.ItemListAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.SearchAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.widget.ExpandableHeightGridView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchProductFragment extends Fragment {

    static final String TAG;

    private SearchProductViews views;
    private View rootView;

    private StringRequest request;

    /**
     * Set by onStop when it cancels a load in progress. Cleared only when sendRequest actually
     * runs.
     */
    private boolean pendingReload;

    AppPreferences progressDialog;

    private ArrayList<ShopItem> products;

    String searchQuery;

    int currentPage, totalPages;
    /**
     * Set by newInstance and sent with every request as searchCode.
     */
    public int searchCode;

    public static SearchProductFragment newInstance(int searchCode) {
        SearchProductFragment f = new SearchProductFragment();
        f.searchCode = searchCode;
        return f;
    }

    static {
        TAG = "g";
    }

    public SearchProductFragment() {
    }

    /**
     * Each call builds a new adapter over the whole accumulated list, so earlier pages stay in the
     * grid. If the list is empty after appending, the grid is hidden and the no-product text is
     * shown.
     */
    void bindProducts(JSONArray products) {
        ArrayList<ShopItem> items = this.products;
        // appends the parsed items to the given list
        ShopItem.appendItems3(items, products);
        this.products = items;
        if (this.products != null && this.products.size() > 0) {
            ItemListAdapter adapter = new ItemListAdapter(getActivity(), R.layout.list_search_product, this.products);
            views.productGrid.setAdapter(adapter);
            views.productLayout.setVisibility(View.VISIBLE);
            views.noProductText.setVisibility(View.GONE);
        } else {
            views.productLayout.setVisibility(View.GONE);
            views.noProductText.setVisibility(View.VISIBLE);
        }
    }

    private void setupViews() {
        progressDialog = new AppPreferences(getActivity());

        views.productGrid.setExpanded(true);

        views.reloadButton.setOnClickListener(new ReloadClickListener(this));
        AppHelper.setTextThemeColor(getContext(), views.reloadButton);

        reset();
    }

    private void showLoading() {
        views.reloadButton.setVisibility(View.INVISIBLE);
        views.loadingLayout.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        // Example: currentPage 2 of totalPages 5 shows the reload button. Before any response both
        // are 0, so the button stays hidden.
        if (currentPage < totalPages) {
            views.reloadButton.setVisibility(View.VISIBLE);
        } else {
            views.reloadButton.setVisibility(View.INVISIBLE);
        }

        views.loadingLayout.setVisibility(View.INVISIBLE);
    }

    public void reset() {
        // A new list drops earlier pages, so the next bindProducts starts from empty.
        products = new ArrayList<>();

        currentPage = 0;
        loadPage();
    }

    public void loadPage() {
        // Offline, only a toast is shown and pendingReload is left as it was, so a load cancelled
        // at stop is retried at the following start.
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (getActivity() instanceof SearchAct) {
                SearchAct act = (SearchAct) getActivity();
                searchQuery = act.getQuery();
            }
            sendRequest();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void sendRequest() {
        pendingReload = false;
        showLoading();

        // Method 1 is Volley's POST. The request is kept so that onStop can cancel it.
        request = new ProductRequest(this,
                /*request method*/1, /*URL*/AppHelper.URL_SEARCH_PRODUCT,
                /*response listener*/new ProductsResponseListener(this),
                /*error listener*/new ProductsErrorListener (this));
        final String MODULE_ID = "load_search_product";
        AppController.getInstance().addRequest(request, MODULE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*inflate view*/
        rootView = inflater.inflate(R.layout.fragment_search_product, container, false);

        /*initialize views*/
        views = new SearchProductViews(rootView);
        rootView.setTag(views);

        /*setup views*/
        setupViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends again the load that was cancelled when the fragment stopped.
        if (pendingReload) {
            loadPage();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
            // A visible loading layout means no listener has run yet. A cancelled request delivers
            // nothing, so the loading state is cleared here and the load is marked for onStart.
            if (views != null && views.loadingLayout.getVisibility() == View.VISIBLE) {
                pendingReload = true;
                hideLoading();
            }
        }
        super.onStop();
    }

    public static class SearchProductViews {

        public final ExpandableHeightGridView productGrid;
        public final Button reloadButton;
        public final RelativeLayout loadingLayout;
        public final RelativeLayout productLayout;
        public final TextView noProductText;

        public SearchProductViews(View view) {
            productGrid = view.findViewById(R.id.search_product_grid);
            reloadButton = view.findViewById(R.id.search_product_reload_button);
            loadingLayout = view.findViewById(R.id.search_product_reload_loading);
            productLayout = view.findViewById(R.id.layout_product);
            noProductText = view.findViewById(R.id.text_no_product);
        }
    }
}
