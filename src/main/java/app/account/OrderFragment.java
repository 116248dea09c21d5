/*
 * Lists the user's shopping orders using the same flow as the discussion tab. A POST request built
 * from the session fetches the orders, and the listeners created in requestOrders handle the
 * reply. showOrders renders the orders field either as a list or as an empty message. The first
 * visible row is kept in scrollPosition across state saves and reapplied by a posted runnable.
 * Returning from the order detail screen triggers a reload.
 */
package app.account;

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

import app.account.adapters.OrderAdapter;
import app.model.Order;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class OrderFragment extends Fragment {

    private View rootView;
    OrderViews views;
    static final String TAG = "fb";
    AppPreferences session;
    private StringRequest pendingRequest;
    ArrayList<Order> orders;
    /**
     * First visible row to restore; zero leaves the list at the top.
     */
    int scrollPosition;

    public static class OrderViews {
        public final TextView title;
        public final ListView list;
        public final TextView noOrder;

        public OrderViews(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            list = rootView.findViewById(R.id.order_list);
            noOrder = rootView.findViewById(R.id.no_order);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_act_spng, container, false);
        views = new OrderViews(rootView, getActivity());
        rootView.setTag(views);
        initSession();
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
        loadOrders();
        return rootView;
    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    private void initSession(){
        session = new AppPreferences(getActivity());
    }

    final void showOrders() {
        if (orders != null && orders.size() > 0) {
            views.list.setVisibility(View.VISIBLE);
            views.noOrder.setVisibility(View.GONE);
            views.list.setAdapter(new OrderAdapter(getActivity(), R.layout.l_a_s, orders, this));

            // A saved position of zero needs no scroll, because a fresh list already starts at the
            // top.
            if (scrollPosition != 0) {
                // Posting defers the selection until the list has laid out the new adapter.
                views.list.post(new OrderScrollRunnable(this));
            }
            views.list.setVisibility(View.VISIBLE);
        } else {
            views.list.setVisibility(View.GONE);
            views.noOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline shows a toast. Online but logged out sends nothing and shows no message.
     */
    private void loadOrders(){
        if(AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                requestOrders();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestOrders() {
        // INVISIBLE keeps the list's space while loading; showOrders later makes it visible or
        // gone.
        views.list.setVisibility(View.INVISIBLE);
        pendingRequest = new OrderRequest(OrderFragment.this, Request.Method.POST, AppHelper.URL_ACCOUNT_SHOPPING, new ShoppingResponseListener(this), new ShoppingErrorListener(this));
        AppController.getInstance().addRequest(pendingRequest, "view_account_shopping");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the first visible row both in the bundle and in the field, so the next showOrders
        // in this instance restores it.
        savedInstanceState.putInt("SCROLL_POSITION", views.list.getFirstVisiblePosition());
        scrollPosition = views.list.getFirstVisiblePosition();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the same key as onCreateView, so both paths restore the same row.
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-issues a request that was cancelled when the fragment stopped.
        if (pendingRequest != null && pendingRequest.isCanceled()) {
            // onStop cancels only requests whose response had not arrived, so a cancelled request
            // here is one with no data shown yet.
            loadOrders();
        }
    }

    @Override
    public void onStop() {
        // A request whose response was already delivered is not cancelled, so onStart will not
        // reload data that is already on screen.
        if (pendingRequest != null && !pendingRequest.hasHadResponseDelivered()) pendingRequest.cancel();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the order detail request code reloads, and the result code is ignored.
        if (requestCode == AppHelper.REQUEST_ORDER_DETAIL) {
            loadOrders();
        }
    }
}
