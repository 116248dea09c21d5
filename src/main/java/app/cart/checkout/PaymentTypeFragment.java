/*
 * Loads and shows the payment methods available for the current cart. When the view is created it
 * takes the cart from whichever of three cart activities hosts it, sets the toolbar title and, if
 * online, posts a request for payment types. onStop cancels the pending request, and onStart
 * re-sends it when the last one was cancelled before its response arrived, so leaving and
 * returning mid-load still finishes the load.
 */
package app.cart.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CartPPOBAct;
import com.caltano.olanojek.act.checkout.CartServiceAct;
import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;
import app.model.Option;
import app.model.SupplierCart;

import java.util.ArrayList;

public class PaymentTypeFragment extends Fragment {
    private StringRequest request;

    static final String TAG = "Ca";
    private View rootView;
    AppPreferences session;
    Views views;
    /**
     * Stays null when the host is none of the three cart activities; PaymentTypeRequest reads it
     * while building parameters.
     */
    SupplierCart paymentType;
    /**
     * Starts at -1 before any payment method is chosen.
     */
    int selectedIndex = -1;
    private Boolean loaded = false;
    ArrayList<Option> paymentMethods;

    public static class Views {
        public final TextView title;
        public final ListView list;

        public Views(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            list = rootView.findViewById(R.id.list);
        }
    }

    public PaymentTypeFragment() {
        // Makes the fragment take part in the options menu; onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cart_payment_type, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);

        resolvePaymentType();
        return rootView ;
    }

    private void resolvePaymentType(){
        if (getActivity() instanceof CartAct) {
            CartAct a = (CartAct) getActivity();
            paymentType = a.getCart();
        } else if (getActivity() instanceof CartServiceAct) {
            CartServiceAct a = (CartServiceAct) getActivity();
            paymentType = a.getCart();
        } else if (getActivity() instanceof CartPPOBAct) {
            CartPPOBAct a = (CartPPOBAct) getActivity();
            paymentType = a.getCart();
        }

        views.title.setText(getString(R.string.cart_select_payment_type));
        loadPaymentTypes();
    }

    private void loadPaymentTypes(){
        if (AppHelper.isNetworkConnected(getActivity())) {
            // The session is created only on the online path, just before the request that reads
            // its token and language.
            session = new AppPreferences(getActivity());
            requestPaymentTypes();
        } else {
            // Offline shows a toast and sends nothing, so request stays as it was.
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestPaymentTypes(){
        String requestUrl = AppHelper.URL_PAYMENT_TYPE;

        // Method 1 is Volley's POST.
        request = new PaymentTypeRequest(this,
                1, requestUrl,
                new PaymentTypeResponseListener(this), new PaymentTypeErrorListener(this));

        AppController.getInstance().addRequest(request, "view_payment_type");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when the last request was cancelled with no response delivered, for example
        // when the user leaves mid-load and onStop cancels it; a completed load is not repeated.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadPaymentTypes();
        }
    }

    @Override
    public void onStop() {
        // Cancelling here is what marks the request for the reload check in onStart.
        if(request != null) { request.cancel(); }
        super.onStop();
    }
}
