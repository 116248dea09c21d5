package app.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.model.Order;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * An order whose payment the buyer has confirmed: the order number and the amount paid, with a
 * button to the order itself.
 */
public class AcceptedPaymentFragment extends Fragment {
    static final String TAG = "Ap";

    private Views views;
    AppPreferences session;
    private View rootView;
    private StringRequest request;
    private Boolean firstLoad = true;

    Order order;
    String orderId;

    public static class Views {
        public final TextView toolbarTitle;
        public final TextView orderNo;
        public final TextView total;
        public final TextView totalCurrency;
        public final Button viewOrderButton;

        public Views(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            orderNo = view.findViewById(R.id.order_no);
            total = view.findViewById(R.id.total_price);
            totalCurrency = view.findViewById(R.id.total_price_currency);
            viewOrderButton = view.findViewById(R.id.view_detail);
        }
    }

    final void showPayment() {
        views.orderNo.setText(order.orderNo);
        views.totalCurrency.setText(order.currency);
        views.total.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));
        views.viewOrderButton.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_accepted_payment_title));
        views.viewOrderButton.setVisibility(View.GONE);
        views.viewOrderButton.setOnClickListener(new OpenPaidOrderClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.viewOrderButton);
        AppHelper.setTextThemeColor(getContext(), views.total);
    }

    private void loadPayment() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new AcceptedPaymentRequest(this, Request.Method.POST, AppHelper.ORDER_VIEW_ACCEPTED_PAYMENT_URL,
                        new AcceptedPaymentResponseListener(this), new AcceptedPaymentErrorListener(this));
                AppController.getInstance().addRequest(request, "view_accepted_payment");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_acc_pmnt, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        setupViews();
        if (firstLoad) {
            firstLoad = false;
            loadPayment();
        } else if (order != null) {
            showPayment();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLoad = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadPayment();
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
