/*
 * Shows the payment-confirmation screen and sends the confirmation automatically. onCreateView
 * inflates the layout, reads orderId from the host activity's intent and wires the toolbar and
 * finish button. On the first creation it then checks network and login before queuing a POST
 * through AppController. ConfirmPaymentListener and ConfirmPaymentErrorListener get the fragment
 * to handle the reply, and onDestroy cancels whatever request is still held in the request field.
 */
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

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class OrderPaymentConfirmFragment extends Fragment {

    static final String TAG = PaymentFragment.class.getSimpleName();

    /**
     * Read from the host activity's intent in onCreateView. It is null if the intent carries no
     * EXTRA_ORDER_ID.
     */
    String orderId;

    private View rootView;
    private Views views;

    private StringRequest request;

    /**
     * Created in setupViews. validateConnection calls isLoggedIn on it, so setupViews must run
     * before validateConnection, or a NullPointerException follows.
     */
    AppPreferences progress;

    /**
     * Makes the automatic confirmation run once per fragment life. If the view is recreated, for
     * example from the back stack, onCreateView does not queue a second request.
     */
    private Boolean firstLaunch = true;

    public static class Views {
        //-------------------- Toolbar --------------------//
        public final TextView toolbarTitle;

        //-------------------- Fragment --------------------//
        public final Button   finishButton;

        /**
         * The toolbar title is looked up on the activity because it lives outside this fragment's
         * inflated layout. The finish button is looked up in the layout itself.
         */
        public Views(View layout, Activity activity) {
            toolbarTitle        = (TextView) activity.findViewById(R.id.toolbar_title);

            finishButton        = (Button)   layout.findViewById(R.id.button_finish);
        }
    }

    private void validateConnection() {
        // Network is checked before login. With no connection, only the connection toast shows,
        // even for a user who is not logged in.
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (progress.isLoggedIn()) {
                sendConfirmRequest();
            } else {
                Toast.makeText( getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText( getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendConfirmRequest() {
        request = new ConfirmPaymentRequest(this,
                Request.Method.POST,
                AppHelper.URL_CONFIRM_PAYMENT,
                new ConfirmPaymentListener(this),
                new ConfirmPaymentErrorListener(this));
        // The "confirm_payment" tag is passed to AppController with the request.
        AppController.getInstance().addRequest(request, "confirm_payment");
    }

    private void setupViews() {
        // A fresh AppPreferences is built on every onCreateView, so the login state is read anew
        // each time.
        progress            = new AppPreferences(getContext());

        views.toolbarTitle.setText(getString(R.string.order_confirm_payment_title));

        views.finishButton.setOnClickListener(new ConfirmPaymentCloseListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.finishButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_conf_pmnt, container, false);
        views = new Views(rootView, getActivity());
        // Storing Views as the root view's tag lets code holding only rootView get the looked-up
        // widgets back.
        rootView.setTag(views);

        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();

        if(firstLaunch) {
            firstLaunch = false;
            validateConnection();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling at destroy, not at stop, lets the confirmation's result arrive while the screen
        // is stopped and keeps the response listeners from running against a fragment that is gone.
        if (null != request) {
            request.cancel();
        }
        super.onDestroy();
        // This is reset after super.onDestroy, so if the same instance builds its view again, the
        // confirmation is sent again.
        firstLaunch = true;
    }

}
