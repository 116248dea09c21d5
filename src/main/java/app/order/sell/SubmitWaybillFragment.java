package app.order.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Screen for sending the waybill number of a shipped sold order; the activity finishes with
 * RESULT_OK once the server accepts it.
 */
public class SubmitWaybillFragment extends Fragment {

    static final String logTag = "dw";

    private View rootView;
    SubmitWaybillViews views;

    AppPreferences session;
    String uniqueId;

    /**
     * Kept so onStop can cancel it.
     */
    private StringRequest pendingRequest;

    // Submit waybill request
    final void submit() {
        // Disabled first to block repeat taps; the listeners turn it back on after a failure.
        views.submitButton.setEnabled(false);

        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                pendingRequest = new WaybillRequest(this, Request.Method.POST, AppHelper.ORDERSELL_PARTNER_SUBMIT_WAYBILL_URL,
                        new WaybillResponseListener(this), new WaybillErrorListener(this),
                        views.waybillInput.getText().toString());
                AppController.getInstance().addRequest(pendingRequest, "order_sell_submit_waybill");
                return;
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
        views.submitButton.setEnabled(true);
    }

    // Setup UI
    private void setupViews() {
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_sell_submit_waybill_title));

        views.submitButton.setOnClickListener(new WaybillButtonListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.submitButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_sell_submit_waybill, container, false);

        views = new SubmitWaybillViews(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        // uniqueId is the order id from the activity intent; WaybillRequest sends it.
        uniqueId = intent.getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();
        return rootView;
    }

    @Override
    public void onStop() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
            views.submitButton.setEnabled(true);
        }
        super.onStop();
    }

    public static class SubmitWaybillViews {
        public final TextView toolbarTitle;
        public final EditText waybillInput;
        public final Button submitButton;

        public SubmitWaybillViews(View containerView, Activity activity) {
            // The toolbar title is looked up in the activity, not in the fragment layout.
            toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);

            submitButton = (Button) containerView.findViewById(R.id.button_submit_waybill);
            waybillInput = (EditText) containerView.findViewById(R.id.waybill_input);
        }
    }
}
