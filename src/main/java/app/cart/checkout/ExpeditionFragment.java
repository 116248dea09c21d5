package app.cart.checkout;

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

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.Expedition;
import app.model.SupplierCart;

import java.util.ArrayList;

/**
 * Lists the couriers the supplier ships with and writes the pick into the host's cart. A courier
 * item (type 1) is opened on the item screen for a result; Back then returns to the cart form.
 */
public class ExpeditionFragment extends Fragment {

    static final String TAG = ExpeditionFragment.class.getSimpleName();

    AppPreferences session;
    Views views;
    /**
     * The host's cart, the same object the cart form shows.
     */
    SupplierCart cartData;
    int selectedIndex = -1;
    String[] expeditionNames;
    ArrayList<Expedition> expeditions;
    private StringRequest request;

    public static class Views {
        public final TextView title;
        public final ListView listView;

        public Views(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            listView = rootView.findViewById(R.id.list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cart_expedition, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        if (getActivity() instanceof CartAct) {
            cartData = ((CartAct) getActivity()).getCart();
        }
        views.title.setText(getString(R.string.cart_select_expedition));
        loadExpeditions();
        return rootView;
    }

    private void loadExpeditions() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            request = new ExpeditionRequest(this, Request.Method.POST, AppHelper.EXPEDITION_URL,
                    new ExpeditionResponseListener(this), new ExpeditionErrorListener(this));
            AppController.getInstance().addRequest(request, "view_expedition");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The courier item was ordered from the item screen: back to the cart with it. Otherwise
        // the pick is dropped and the list stays open.
        if (requestCode == AppHelper.REQUEST_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().onBackPressed();
            } else {
                cartData.shippingCode = null;
                cartData.expedition = null;
                cartData.warehouseName = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadExpeditions();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
