package app.driver.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import app.client.core.adapters.order.OrderGridAdapter;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

/**
 * Shows the orders waiting for a driver as cards; each card opens its order in the driver's role
 * and the list reloads when that screen returns.
 */
public class DriverInfoWaitingFragment extends Fragment {
    static final String TAG = "DriverInfoWaiting";
    private View rootView;
    WaitingViews views;
    private StringRequest request;
    AppPreferences session;
    ArrayList<Order> waitingDrivers;

    public static DriverInfoWaitingFragment newInstance() {
        return new DriverInfoWaitingFragment();
    }

    public static class WaitingViews {
        public final TextView toolbarTitle;
        public final GridView orderList;
        public final TextView noOrderText;

        public WaitingViews(View view, Activity activity) {
            this.toolbarTitle = activity.findViewById(R.id.toolbar_title);
            this.orderList = view.findViewById(R.id.order_list);
            this.noOrderText = view.findViewById(R.id.no_order);
        }
    }

    /**
     * Shows the grid only when at least one order waits.
     */
    final void showDrivers() {
        if (waitingDrivers != null && waitingDrivers.size() > 0) {
            views.orderList.setVisibility(View.VISIBLE);
            views.noOrderText.setVisibility(View.GONE);
            views.orderList.setAdapter(new OrderGridAdapter(getActivity(),
                    R.layout.list_driver_info_waiting,
                    waitingDrivers,
                    this));
        } else {
            views.orderList.setVisibility(View.GONE);
            views.noOrderText.setVisibility(View.VISIBLE);
        }
    }

    private void checkConnectionAndLoad() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                requestWaitingOrders();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestWaitingOrders() {
        views.orderList.setVisibility(View.INVISIBLE);
        request = new WaitingRequest(this, Request.Method.POST, AppHelper.ACCOUNT_DRIVER_WAITING_VIEW_URL,
                new WaitingResponseListener(this),
                new WaitingErrorListener(this));
        AppController.getInstance().addRequest(request, "view_driver_waiting");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A taken or released order changes the waiting list, whatever the result code.
        if (requestCode == AppHelper.REQUEST_DRIVER_ORDER_DETAIL) {
            checkConnectionAndLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_driver_info_waiting, container, false);
        views = new WaitingViews(rootView, getActivity());
        rootView.setTag(views);
        session = new AppPreferences(getActivity());
        checkConnectionAndLoad();
        return rootView;
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
