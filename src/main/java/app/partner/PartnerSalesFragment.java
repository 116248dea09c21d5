package app.partner;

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

import app.model.Order;
import app.sell.lists.OrderSellAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.ArrayList;

/**
 * The partner's sold orders; a row's detail button opens the sold order, and coming back from it
 * reloads the list.
 */
public class PartnerSalesFragment extends Fragment {
    static final String TAG = "ps";

    private View rootView;
    SalesViews views;
    AppPreferences session;
    ArrayList<Order> orders;
    private StringRequest pendingRequest;

    public static class SalesViews {
        public final ListView list;
        public final TextView noOrder;

        public SalesViews(View rootView, Activity activity) {
            list = rootView.findViewById(R.id.order_list);
            noOrder = rootView.findViewById(R.id.no_order);
        }
    }

    public static PartnerSalesFragment newInstance() {
        return new PartnerSalesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_partner_sales, container, false);
        views = new SalesViews(rootView, getActivity());
        rootView.setTag(views);
        loadOrders();
        return rootView;
    }

    /**
     * Called from the response listener once orders is set; an empty list shows the empty text.
     */
    final void showOrders() {
        if (orders != null && orders.size() > 0) {
            views.list.setVisibility(View.VISIBLE);
            views.noOrder.setVisibility(View.GONE);
            views.list.setAdapter(new OrderSellAdapter(getActivity(), R.layout.list_partner_sales, orders, this));
        } else {
            views.list.setVisibility(View.GONE);
            views.noOrder.setVisibility(View.VISIBLE);
        }
    }

    private void loadOrders() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                pendingRequest = new SalesRequest(this, Request.Method.POST, AppHelper.PARTNER_VIEW_SALES_URL,
                        new SalesResponseListener(this), new SalesErrorListener(this));
                AppController.getInstance().addRequest(pendingRequest, "view_partner_sales");
            } else {
                Toast.makeText(getActivity(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sold order may have changed status on its screen, whatever the result code.
        if (requestCode == AppHelper.REQUEST_ORDER_SELL_DETAIL) {
            loadOrders();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingRequest != null && pendingRequest.isCanceled() && !pendingRequest.hasHadResponseDelivered()) {
            loadOrders();
        }
    }

    @Override
    public void onStop() {
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }
}
