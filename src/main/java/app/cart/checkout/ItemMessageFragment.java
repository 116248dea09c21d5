package app.cart.checkout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.model.ShopItem;
import app.model.SupplierCart;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * PPOB (bill and top-up) checkout, hosted by CartPPOBAct: shows the product, takes the customer
 * number, the payment type and an optional voucher, then places the order. The product and the
 * one-item cart are loaded once per instance.
 */
public class ItemMessageFragment extends Fragment {

    static final String TAG = ItemMessageFragment.class.getSimpleName();

    AppPreferences session;
    Views views;
    /**
     * The PPOB product's view uid, sent as item_view_uid.
     */
    String itemId;
    /**
     * The shop's app view uid, sent as app_view_uid.
     */
    String itemName;
    SupplierCart cart;
    ShopItem ppobItem;
    /**
     * The voucher the discount check accepted, and its value; both reset when the code is edited.
     */
    String voucherCode;
    int voucherValue;

    private StringRequest request;
    private StringRequest itemRequest;
    private Boolean firstLoad = true;

    public static class Views {
        public final TextView toolbarTitle;
        public final ImageView image;
        public final TextView title;
        public final TextView price;
        public final TextView content;
        public final TextInputLayout noteLayout;
        public final EditText noteInput;
        public final AppCompatEditText paymentField;
        public final Button paymentButton;
        public final LinearLayout discountLayout;
        public final EditText voucherInput;
        public final Button clearVoucherButton;
        public final TextView discountInfo;
        public final TextView totalPrice;
        public final Button checkoutButton;

        public Views(View rootView, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            image = rootView.findViewById(R.id.image);
            title = rootView.findViewById(R.id.title);
            price = rootView.findViewById(R.id.price);
            content = rootView.findViewById(R.id.content);
            noteLayout = rootView.findViewById(R.id.note_layout);
            noteInput = rootView.findViewById(R.id.note);
            paymentField = rootView.findViewById(R.id.payment);
            paymentButton = rootView.findViewById(R.id.cart_payment_type_button);
            discountLayout = rootView.findViewById(R.id.discount_layout);
            voucherInput = rootView.findViewById(R.id.discount);
            clearVoucherButton = rootView.findViewById(R.id.cart_discount_type_button);
            discountInfo = rootView.findViewById(R.id.discount_info);
            totalPrice = rootView.findViewById(R.id.total_price);
            checkoutButton = rootView.findViewById(R.id.button_checkout);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_cart_ppob, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        itemId = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);
        itemName = intent.getStringExtra(AppHelper.EXTRA_APP_VIEW_UID);

        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.cart_ppob_view_title));
        views.voucherInput.addTextChangedListener(new VoucherTextWatcher(this));
        views.clearVoucherButton.setOnClickListener(new PpobCheckoutClickListener(this));
        views.paymentButton.setOnClickListener(new PpobSubmitClickListener(this));
        views.checkoutButton.setOnClickListener(new PpobRefreshClickListener(this));
        AppHelper.setTextThemeColor(getContext(), views.paymentButton);
        AppHelper.setTextThemeColor(getContext(), views.clearVoucherButton);
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.checkoutButton);

        // Coming back from the payment list rebuilds the view, which must keep the chosen payment.
        if (firstLoad) {
            firstLoad = false;
            loadItem();
        }
        return rootView;
    }

    private void loadItem() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                itemRequest = new PpobItemRequest(this, Request.Method.POST, AppHelper.CART_VIEW_ITEM_URL,
                        new PpobItemResponseListener(this), new PpobItemErrorListener(this));
                AppController.getInstance().addRequest(itemRequest, "cart_ppob_view_item");
                request = new PpobItemRequest(this, Request.Method.POST, AppHelper.URL_VIEW_CART_APP,
                        new CartViewResponseListener(this), new CartViewErrorListener(this));
                AppController.getInstance().addRequest(request, "view_cart_app");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void bindPpobItem() {
        RequestBuilder<Drawable> builder = Glide.with(this).load(AppHelper.IMAGE_BASE_URL + ppobItem.images[0]);
        builder.apply(AppHelper.getImageOptions());
        builder.into(views.image);
        views.title.setText(ppobItem.title);
        views.price.setText(String.format(Locale.getDefault(), "%s %s", ppobItem.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(ppobItem.price)));
        views.content.setText(ppobItem.content);
        onDiscountUpdated();
    }

    final void updateDiscountVisibility() {
        views.discountLayout.setVisibility(cart.discountFlag == 1 ? View.VISIBLE : View.GONE);
        onDiscountUpdated();
    }

    /**
     * Shows the total to pay: the cart total less the accepted voucher.
     */
    final void onDiscountUpdated() {
        if (cart == null || ppobItem == null) {
            return;
        }
        views.totalPrice.setText(String.format(Locale.getDefault(), "%s %s", ppobItem.currency,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(cart.totalPrice - voucherValue)));
        if (voucherCode == null) {
            views.discountInfo.setText(null);
        }
    }

    final void checkDiscount() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                views.clearVoucherButton.setEnabled(false);
                request = new PpobCheckoutRequest(this, Request.Method.POST, AppHelper.URL_CHECK_DISCOUNT,
                        new PpobDiscountResponseListener(this), new PpobDiscountErrorListener(this));
                AppController.getInstance().addRequest(request, "check_discount");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void openPaymentFragment() {
        AppHelper.hideKeyboard(getActivity());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        PaymentTypeFragment fragment = new PaymentTypeFragment();
        transaction.setCustomAnimations(R.anim.animation_enter, R.anim.leave, R.anim.an_leave_bck, R.anim.enter_back);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(PaymentTypeFragment.class.getName());
        transaction.commit();
    }

    /**
     * Checks in order and stops at the first failure: customer number, connection, login, payment
     * type.
     */
    final void validateCheckout() {
        if (views.noteInput.getText().toString().length() == 0) {
            views.noteLayout.setError(String.format(getString(R.string.form_error_empty),
                    getString(R.string.cart_ppob_customer_number)));
        } else if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        } else if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else if (cart == null || cart.statusCode == -1) {
            Toast.makeText(getContext(), R.string.cart_payment_type_not_select_payment_type, Toast.LENGTH_SHORT).show();
        } else {
            views.noteLayout.setErrorEnabled(false);
            views.checkoutButton.setEnabled(false);
            request = new PpobUpdateRequest(this, Request.Method.POST, AppHelper.ORDER_CHECKOUT_PPOB_URL,
                    new PpobCheckoutResponseListener(this), new PpobCheckoutErrorListener(this));
            AppController.getInstance().addRequestWithRetry(request, "checkout_ppob");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cart != null) {
            if (cart.orderStatus != null) {
                views.paymentField.setText(cart.orderStatus);
            }
            updateDiscountVisibility();
        }
        if (ppobItem != null) {
            bindPpobItem();
        }
    }

    @Override
    public void onDestroy() {
        if (itemRequest != null) {
            itemRequest.cancel();
        }
        super.onDestroy();
        firstLoad = true;
    }

    @Override
    public void onStop() {
        if (request != null) {
            if (request instanceof PpobCheckoutRequest && !request.hasHadResponseDelivered()) {
                views.clearVoucherButton.setEnabled(true);
            }
            if (request instanceof PpobUpdateRequest && !request.hasHadResponseDelivered()) {
                views.checkoutButton.setEnabled(true);
            }
            request.cancel();
        }
        super.onStop();
    }
}
