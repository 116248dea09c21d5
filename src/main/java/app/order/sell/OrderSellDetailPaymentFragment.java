package app.order.sell;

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
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the payment breakdown of one sell order, fetched once per fragment instance by the order
 * UID passed in the activity intent.
 */
public class OrderSellDetailPaymentFragment extends Fragment {
    static final String TAG = "H";

    private OrderSellDetailPaymentViewHolder viewHolder;
    AppPreferences session;
    private View rootView;
    private StringRequest request;
    /**
     * Guards against fetching again when the view is recreated; reset only in onDestroy.
     */
    private Boolean firstLoad = true;

    Order order;
    String orderUid;



    // inner class
    public static class OrderSellDetailPaymentViewHolder {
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

        public OrderSellDetailPaymentViewHolder(View vs, Activity act) {
            // The toolbar title lives in the activity layout, not in the fragment view, so it is
            // looked up on the activity.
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



    //method
    private void setupViews() {
        // Session is created here, so it must run before loadOrderIfReady reads it.
        session = new AppPreferences(getContext());

        viewHolder.toolbarTitle.setText(getString(R.string.order_sell_detail_payment_title));

        AppHelper.setTextThemeColor(getContext(), viewHolder.totalPrice);
        AppHelper.setTextThemeColor(getContext(), viewHolder.totalPriceCurrency);
    }

    /**
     * Called from the response listener once order is set; each optional row is hidden when its
     * value is absent so stale values never show.
     */
    final void showOrderDetail() {

        // Zero or negative totals hide the whole row, including label and currency.
        if(order.totalItem > 0) {
            viewHolder.totalItemLabel.setVisibility(View.VISIBLE);
            viewHolder.totalItemCurrency.setVisibility(View.VISIBLE);
            viewHolder.totalItem.setVisibility(View.VISIBLE);
            viewHolder.totalItem.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalItem)));
            viewHolder.totalItemCurrency.setText(order.currency);
        } else {
            viewHolder.totalItemLabel.setVisibility(View.GONE);
            viewHolder.totalItemCurrency.setVisibility(View.GONE);
            viewHolder.totalItem.setVisibility(View.GONE);
        }

        if(order.freightCharge > 0) {
            viewHolder.freightChargeLabel.setVisibility(View.VISIBLE);
            viewHolder.freightChargeCurrency.setVisibility(View.VISIBLE);
            viewHolder.freightCharge.setVisibility(View.VISIBLE);
            viewHolder.freightCharge.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.freightCharge)));
            viewHolder.freightChargeCurrency.setText(order.currency);
        } else {
            viewHolder.freightChargeLabel.setVisibility(View.GONE);
            viewHolder.freightChargeCurrency.setVisibility(View.GONE);
            viewHolder.freightCharge.setVisibility(View.GONE);
        }

        // The total price row is always shown, even when zero.
        viewHolder.totalPrice.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.totalPrice)));
        viewHolder.totalPriceCurrency.setText(order.currency);

        // The confirmation code row appears only when payment type is 1 and the order uses a
        // confirmation code.
        if(order.paymentType == 1 && order.useConfirmationCode == 1) {
            viewHolder.confirmationCodeLayout.setVisibility(View.VISIBLE);
            viewHolder.confirmationCode.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.confirmationCode)));
            viewHolder.confirmationCodeCurrency.setText(order.currency);
        } else {
            viewHolder.confirmationCodeLayout.setVisibility(View.GONE);
        }

        // A null or empty discount code hides the discount row regardless of the discount amount.
        if(order.discountCode != null && order.discountCode.length() > 0) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discount.setText(String.format(NumberFormat.getNumberInstance(Locale.getDefault()).format(order.discount)));
            viewHolder.discountCurrency.setText(order.currency);
            viewHolder.discountLabel.setText(String.format(Locale.getDefault(), getString(R.string.order_sell_detail_payment_discount), order.discountCode));
        } else {
            viewHolder.discountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches only when online and logged in; otherwise a toast explains why nothing loads.
     */
    private void loadOrderIfReady() {
        if(AppHelper.isNetworkConnected(getActivity())) {

            if(session.isLoggedIn()) {
                fetchOrderDetail();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchOrderDetail() {
        Response.Listener<String> responseListener = new OrderDetailResponseListener(this);

        Response.ErrorListener errorListener = new OrderDetailErrorListener(this);

        // Method 1 is passed to the request base class as the HTTP method.
        request = new OrderDetailRequest(this, Request.Method.POST, AppHelper.URL_VIEW_ORDER_SELL_DETAIL_PAYMENT, responseListener, errorListener);

        // The tag lets requests of this screen be grouped in the shared queue.
        AppController.getInstance().addRequest(request, "view_order_sell_detail_payment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_order_sell_detail_payment, container, false);

        viewHolder = new OrderSellDetailPaymentViewHolder(rootView, getActivity());
        rootView.setTag(viewHolder);

        // orderUid must be read before loadOrderIfReady, since the request body uses it.
        orderUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();

        // With the view recreated but the fragment kept, the old order is not fetched again but
        // is redrawn here.
        if(firstLoad) {
            firstLoad = false;

            loadOrderIfReady();
        } else if(order != null) {
            showOrderDetail();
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

        // A request cancelled in onStop before the order arrived is issued again.
        if(request != null && request.isCanceled() && order == null) {
            loadOrderIfReady();
        }
    }

    @Override
    public void onStop() {
        // Cancelling on stop keeps a late response from touching views of a stopped screen.
        if(request != null) {
            request.cancel();
        }

        super.onStop();
    }
}
