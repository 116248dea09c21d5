package app.driver.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import app.client.core.adapters.order.OrderListAdapter;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

/**
 * Shows the driver's order history and restores the scroll position across recreation.
 */
public class DriverHistoryFragment extends Fragment {
    static final String TAG = "w";
    private View rootView;
    HistoryViews views;
    private StringRequest request;
    AppPreferences prefs;
    ArrayList<Order> orders;
    int scrollPosition;

    public static DriverHistoryFragment newInstance() {
        return new DriverHistoryFragment();
    }

    private void initPrefs() {
        prefs = new AppPreferences(getActivity());
    }

    /**
     * Menyimpan view dari layout riwayat driver.
     */
    public static class HistoryViews {
        public final TextView toolbarTitle;
        public final ListView orderList;
        public final TextView noOrderText;

        public HistoryViews(View view, Activity activity) {
            this.toolbarTitle = activity.findViewById(R.id.toolbar_title);
            this.orderList = view.findViewById(R.id.order_list);
            this.noOrderText = view.findViewById(R.id.no_order);
        }
    }

    /**
     * Shows the list only when there is at least one order. Scrolling is restored only for a
     * position other than 0.
     */
    final void populateList() {
        if (orders != null && orders.size() > 0) {
            views.orderList.setVisibility(View.VISIBLE);
            views.noOrderText.setVisibility(View.GONE);
            views.orderList.setAdapter(new OrderListAdapter(getActivity(),
                    R.layout.list_driver_info_history,
                    orders,
                    this));

            if (scrollPosition != 0) {
                views.orderList.post(new ScrollToPositionTask2(this));
            }

            views.orderList.setVisibility(View.VISIBLE);
        } else {
            views.orderList.setVisibility(View.GONE);
            views.noOrderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * prefs is created again here, so a reload after a result sees the current login state.
     */
    private void checkConnectionAndLoad() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            prefs = new AppPreferences(getActivity());
            if (prefs.isLoggedIn()) {
                requestDriverHistory();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDriverHistory() {
        // Hidden until a response arrives; on a network error it stays invisible.
        views.orderList.setVisibility(View.INVISIBLE);

        request = new HistoryRequest(this, Request.Method.POST, AppHelper.VIEW_DRIVER_HISTORY_URL,
                new HistoryResponseListener(this),
                new HistoryErrorListener(this));

        AppController.getInstance().addRequest(request, "view_driver_history");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The history is reloaded after an order update whatever the result code is.
        if (requestCode == AppHelper.REQUEST_ORDER_UPDATE) {
            checkConnectionAndLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_driver_info_history, container, false);
        views = new HistoryViews(rootView, getActivity());

        rootView.setTag(views);
        initPrefs();
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
        checkConnectionAndLoad();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the first visible row under the key that onCreateView and onViewStateRestored
        // read.
        outState.putInt("SCROLL_POSITION", views.orderList.getFirstVisiblePosition());
        scrollPosition = views.orderList.getFirstVisiblePosition();
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            checkConnectionAndLoad();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
    }
}
