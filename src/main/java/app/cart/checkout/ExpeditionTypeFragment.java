package app.cart.checkout;

import android.app.Activity;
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
 * Lists the services (with cost and delivery estimate) of the courier chosen for the cart. A tap
 * stores the service as the cart's warehouseName and expedition, then goes back to the cart form.
 */
public class ExpeditionTypeFragment extends Fragment {

    static final String TAG = ExpeditionTypeFragment.class.getSimpleName();

    AppPreferences session;
    Views views;
    SupplierCart cartData;
    ArrayList<Expedition> services;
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
        views.title.setText(getString(R.string.cart_select_expedition_type));
        loadServices();
        return rootView;
    }

    private void loadServices() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            request = new ExpeditionServiceRequest(this, Request.Method.POST, AppHelper.URL_VIEW_EXPEDITION_TYPE,
                    new ExpeditionServiceResponseListener(this), new ExpeditionServiceErrorListener(this));
            AppController.getInstance().addRequest(request, "view_expedition_type");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadServices();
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
