package app.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
 * The buyer's payment breakdown of one order (items, freight, confirmation code, discount, total),
 * fetched once per fragment instance by the order id in the activity intent.
 */
public class PaymentFragment extends Fragment {
    static final String TAG = "Pf";

    private Views views;
    AppPreferences session;
    private View rootView;
    private StringRequest request;
    private Boolean firstLoad = true;

    Order order;
    String orderId;

    public static class Views {
        public final TextView toolbarTitle;

        public final TextView totalItemLabel;
        public final TextView totalItem;
        public final TextView totalItemCurrency;
        public final TextView freightChargeLabel;
        public final TextView freightCharge;
        public final TextView freightChargeCurrency;
        public final RelativeLayout confirmationCodeLayout;
        public final TextView confirmationCode;
        public final TextView confirmationCodeCurrency;
        public final TextView totalPriceLabel;
        public final TextView totalPrice;
        public final TextView totalPriceCurrency;
        public final RelativeLayout discountLayout;
        public final TextView discountLabel;
        public final TextView discount;
        public final TextView discountCurrency;

        public Views(View vs, Activity act) {
            toolbarTitle = act.findViewById(R.id.toolbar_title);

            totalItemLabel = vs.findViewById(R.id.total_item_label);
            totalItem = vs.findViewById(R.id.total_item);
            totalItemCurrency = vs.findViewById(R.id.total_item_currency);
            freightChargeLabel = vs.findViewById(R.id.freight_charge_label);
            freightCharge = vs.findViewById(R.id.freight_charge);
            freightChargeCurrency = vs.findViewById(R.id.freight_charge_currency);
            confirmationCodeLayout = vs.findViewById(R.id.confirmation_code_layout);
            confirmationCode = vs.findViewById(R.id.confirmation_code);
            confirmationCodeCurrency = vs.findViewById(R.id.confirmation_code_currency);
            totalPriceLabel = vs.findViewById(R.id.total_price_label);
            totalPrice = vs.findViewById(R.id.total_price);
            totalPriceCurrency = vs.findViewById(R.id.total_price_currency);
            discountLayout = vs.findViewById(R.id.discount_layout);
            discountLabel = vs.findViewById(R.id.discount_label);
            discount = vs.findViewById(R.id.discount);
            discountCurrency = vs.findViewById(R.id.discount_currency);
        }
    }

    private void setupViews() {
        session = new AppPreferences(getContext());

        views.toolbarTitle.setText(getString(R.string.order_detail_payment_title));

        AppHelper.setTextThemeColor(getContext(), views.totalPrice);
        AppHelper.setTextThemeColor(getContext(), views.totalPriceCurrency);
    }

    /**
     * Called from the response listener once order is set; each optional row is hidden when its
     * value is absent.
     */
    final void showPrices() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());

        if (order.totalItem > 0) {
            views.totalItemLabel.setVisibility(View.VISIBLE);
            views.totalItemCurrency.setVisibility(View.VISIBLE);
            views.totalItem.setVisibility(View.VISIBLE);
            views.totalItem.setText(format.format(order.totalItem));
            views.totalItemCurrency.setText(order.currency);
        } else {
            views.totalItemLabel.setVisibility(View.GONE);
            views.totalItemCurrency.setVisibility(View.GONE);
            views.totalItem.setVisibility(View.GONE);
        }

        if (order.freightCharge > 0) {
            views.freightChargeLabel.setVisibility(View.VISIBLE);
            views.freightChargeCurrency.setVisibility(View.VISIBLE);
            views.freightCharge.setVisibility(View.VISIBLE);
            views.freightCharge.setText(format.format(order.freightCharge));
            views.freightChargeCurrency.setText(order.currency);
        } else {
            views.freightChargeLabel.setVisibility(View.GONE);
            views.freightChargeCurrency.setVisibility(View.GONE);
            views.freightCharge.setVisibility(View.GONE);
        }

        views.totalPrice.setText(format.format(order.totalPrice));
        views.totalPriceCurrency.setText(order.currency);

        if (order.paymentType == 1 && order.useConfirmationCode == 1) {
            views.confirmationCodeLayout.setVisibility(View.VISIBLE);
            views.confirmationCode.setText(format.format(order.confirmationCode));
            views.confirmationCodeCurrency.setText(order.currency);
        } else {
            views.confirmationCodeLayout.setVisibility(View.GONE);
        }

        if (order.discountCode != null && order.discountCode.length() > 0) {
            views.discountLayout.setVisibility(View.VISIBLE);
            views.discount.setText(format.format(order.discount));
            views.discountCurrency.setText(order.currency);
            views.discountLabel.setText(String.format(Locale.getDefault(), getString(R.string.order_detail_payment_discount), order.discountCode));
        } else {
            views.discountLayout.setVisibility(View.GONE);
        }
    }

    private void loadPrices() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new PaymentDetailRequest(this, Request.Method.POST, AppHelper.ORDER_VIEW_DETAIL_PAYMENT_URL,
                        new PaymentDetailResponseListener(this), new PaymentDetailErrorListener(this));
                AppController.getInstance().addRequest(request, "view_order_detail_payment");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_det_pmnt, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);

        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();

        if (firstLoad) {
            firstLoad = false;
            loadPrices();
        } else if (order != null) {
            showPrices();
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
            loadPrices();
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
