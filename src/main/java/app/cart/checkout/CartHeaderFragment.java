package app.cart.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CartHeaderAct;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import app.cart.adapter.SupplierAdapter;
import app.model.ShopItem;
import app.model.SupplierCart;

import java.util.ArrayList;

/**
 * Lists supplier carts from the host activity and checks out one selected cart at a time.
 */
public class CartHeaderFragment extends Fragment {
    final static String LOG_TAG = "N";

    AppPreferences session;
    private StringRequest request;

    ArrayList<SupplierCart> carts;
    SupplierAdapter adapter;

    CartHeaderViews views;
    private View rootView;

    private void setupView() {
        session = new AppPreferences(getContext());

        views.title.setText(getString(R.string.cart_header_view_title));

        // Carts are only set when hosted by CartHeaderAct, and showCartList dereferences them, so other
        // hosts would fail here.
        if (getActivity() instanceof CartHeaderAct) {
            carts = ((CartHeaderAct) getActivity()).getCartHeaders();
        }

        showCartList();

        views.checkoutButton.setOnClickListener(new CheckoutClickListener(this));

        AppHelper.setBackgroundThemeColor(getContext(), (View) views.checkoutButton);
    }

    private void showCartList() {
        // An empty cart list leaves the adapter null, and checkout() would then fail on
        // adapter.getSelectedPosition(); the button sits inside cartLayout, which is hidden in
        // that case.
        if (carts.size() > 0) {
            adapter = new SupplierAdapter(getContext(), R.layout.lst_crt_hdr, carts, request);
            views.listView.setAdapter(adapter);

            views.emptyView.setVisibility(View.GONE);
            views.cartLayout.setVisibility(View.VISIBLE);
        } else {
            views.emptyView.setVisibility(View.VISIBLE);
            views.cartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order and only the first failing one shows a toast; a selection is
     * required before hasCheckedItems can index carts.
     */
    final void checkout() {
        boolean submit = false;
        if (adapter.getSelectedPosition() == -1) {
            Toast.makeText(getContext(), R.string.cart_header_no_select_error, Toast.LENGTH_SHORT).show();
        } else if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        } else if (!hasCheckedItems()) {
            Toast.makeText(getContext(), R.string.cart_header_no_product_error, Toast.LENGTH_SHORT).show();
        } else if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        } else {
            submit = true;
        }

        if (submit) {
            submitCheckout();
        }
    }

    /**
     * Returns true if at least one item in the selected cart is ticked, and false for an empty
     * item list.
     */
    private boolean hasCheckedItems() {
        ArrayList<ShopItem> items = carts.get(adapter.getSelectedPosition()).items;
        int len = items.size();
        boolean checked = false;
        for (int i = 0; i < len; i++) {
            if (items.get(i).checked) {
                checked = true;
            }
        }

        return checked;
    }

    private void submitCheckout() {
        // Disabled first to block double submission, and every listener path re-enables it on
        // failure.
        views.checkoutButton.setEnabled(false);

        // 1 is the POST method code for the request library.
        int method = 1; // POST
        request = new CheckoutRequest(this, method, AppHelper.CART_CHECKOUT_URL, new CheckoutResponseListener(this), new CheckoutErrorListener(this));
        AppController.getInstance().addRequestWithRetry(request, "checkout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_cart_hdr, container, false);
        views = new CartHeaderViews(rootView, getActivity());
        rootView.setTag(views);

        setupView();
        return rootView;
    }

    @Override
    public void onStop() {
        if (request != null) {
            if (!request.hasHadResponseDelivered()) {
                views.checkoutButton.setEnabled(true);
            }
            request.cancel();
        }
        super.onStop();
    }

    public static class CartHeaderViews {
        public final TextView title;
        public final ListView listView;
        public final Button checkoutButton;
        public final RelativeLayout cartLayout;
        public final TextView emptyView;

        public CartHeaderViews(View v, Activity act) {
            // The title comes from the activity's toolbar and not from this fragment's layout.
            title = act.findViewById(R.id.toolbar_title);

            listView = v.findViewById(R.id.list_cart);
            checkoutButton = v.findViewById(R.id.button_checkout);
            cartLayout = v.findViewById(R.id.cart_layout);
            emptyView = v.findViewById(R.id.no_cart);
        }
    }
}
