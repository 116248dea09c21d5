/*
 * Shows a fixed "new checkout" message under the activity's toolbar title, with a confirm button
 * that closes the activity. On the first view creation of an instance it takes the checkout data
 * from a CheckoutAct host and sets the message text. The firstShow flag limits that work to one
 * pass until onDestroy resets it.
 */
package app.cart.checkout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.checkout.CheckoutAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.toolbox.StringRequest;
import app.model.Order;

public class NewCheckoutFragment extends Fragment {

    private StringRequest request;

    private View rootView;
    private Views views;

    private Order checkoutData;
    private String orderId;
    /**
     * True until the first onCreateView runs; a later view rebuild of the same instance skips the
     * block that reads checkout data and sets the content text.
     */
    private Boolean firstShow = true;

    public static class Views {
        public final TextView title;
        public final TextView content;
        public final Button confirmButton;

        public Views(View rootView, Activity activity) {
            // The title lives in the activity's toolbar, not in this fragment's layout, so it is
            // looked up through the activity.
            title = activity.findViewById(R.id.toolbar_title);
            content = rootView.findViewById(R.id.content);
            confirmButton = rootView.findViewById(R.id.button_confirm);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_chk_nw, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);

        // The order id comes from the host activity's launch intent.
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();
        
        if (firstShow) {
            firstShow = false;
            // Any other host leaves checkoutData null.
            if (getActivity() instanceof CheckoutAct) {
                CheckoutAct a = (CheckoutAct) getActivity();
                checkoutData = a.getCheckout();
            }

            views.content.setText(getString(R.string.cart_checkout_new_content));
        }

        return rootView ;
    }

    private void setupViews(){
        views.title.setText(getString(R.string.cart_checkout_new_title));
        views.confirmButton.setOnClickListener(new BackClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.confirmButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a new fragment lifecycle repeats the first-show setup.
        firstShow = true;
    }

    @Override
    public void onStop() {
        if(request != null) { request.cancel(); }
        super.onStop();
    }

}
