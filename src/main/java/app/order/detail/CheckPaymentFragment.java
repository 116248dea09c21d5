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
 * What to transfer for an order the seller confirmed: the total, the unique code, the bank account
 * and the deadline; the button opens the payment confirmation and closes this screen.
 */
public class CheckPaymentFragment extends Fragment {
    static final String TAG = "Cp";

    private Views views;
    AppPreferences session;
    private View rootView;
    private StringRequest request;
    private Boolean firstLoad = true;

    Order order;
    String orderId;

    public static class Views {
        public final TextView toolbarTitle;
        public final TextView total;
        public final TextView totalCurrency;
        public final TextView information;
        public final TextView bankAccount;
        public final TextView warning;
        public final TextView sellerNote;
        public final Button confirmButton;

        public Views(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            total = view.findViewById(R.id.total_price);
            totalCurrency = view.findViewById(R.id.total_price_currency);
            information = view.findViewById(R.id.checkout_information);
            bankAccount = view.findViewById(R.id.checkout_bank_account);
            warning = view.findViewById(R.id.checkout_warning);
            sellerNote = view.findViewById(R.id.note);
            confirmButton = view.findViewById(R.id.button_confirm_payment);
        }
    }

    final void showPayment() {
        views.totalCurrency.setText(order.currency);
        views.total.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice));
        views.information.setText(String.format(Locale.getDefault(), getString(R.string.checkout_information), order.confirmationCode));
        views.bankAccount.setText(String.format(Locale.getDefault(), getString(R.string.checkout_bank_account), order.bcaAccountNumber, order.bcaAccountName));
        views.warning.setText(String.format(Locale.getDefault(), getString(R.string.checkout_warning), order.rejectDay, order.rejectDate));
        // Payment to the seller (type 1) carries the seller's own instructions instead of the
        // platform's account.
        if (order.paymentType == 1) {
            views.bankAccount.setVisibility(View.GONE);
            views.sellerNote.setVisibility(View.VISIBLE);
            views.sellerNote.setText(order.paymentSellerNote);
        } else {
            views.bankAccount.setVisibility(View.VISIBLE);
            views.sellerNote.setVisibility(View.GONE);
        }
        views.confirmButton.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_check_payment_title));
        views.confirmButton.setVisibility(View.GONE);
        views.confirmButton.setOnClickListener(new OpenPaymentFinishClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.confirmButton);
        AppHelper.setTextThemeColor(getContext(), views.total);
    }

    private void loadPayment() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new CheckPaymentRequest(this, Request.Method.POST, AppHelper.ORDER_VIEW_CHECK_PAYMENT_URL,
                        new CheckPaymentResponseListener(this), new CheckPaymentErrorListener(this));
                AppController.getInstance().addRequest(request, "view_check_payment");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_chk_pmnt, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        setupViews();
        if (firstLoad) {
            firstLoad = false;
            loadPayment();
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
