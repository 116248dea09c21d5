package app.order.sell;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Lets the seller mark an order done; finishing the activity with RESULT_OK on success.
 */
public class OrderSellDoneFragment extends Fragment {
    static final String TAG = "M";

    OrderSellDoneViewHolder viewHolder;
    AppPreferences session;
    private View rootView;
    private StringRequest request;

    String orderUid;

    // inner class
    public static class OrderSellDoneViewHolder {
        public final TextView toolbarTitle;
        public final Button doneButton;


        public OrderSellDoneViewHolder(View vs, Activity act) {
            toolbarTitle = act.findViewById(R.id.toolbar_title);
            doneButton = vs.findViewById(R.id.button_done);
        }
    }


    //method
    final void submitDone() {
        // Disabled first to block double submits; every failure path turns it back on.
        viewHolder.doneButton.setEnabled(false);

        if(AppHelper.isNetworkConnected(getActivity())) {

            if(session.isLoggedIn()) {
                sendDoneRequest();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                viewHolder.doneButton.setEnabled(true);
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            viewHolder.doneButton.setEnabled(true);
        }
    }

    private void sendDoneRequest() {
        Response.Listener<String> responseListener = new OrderDoneResponseListener(this);

        Response.ErrorListener errorListener = new OrderDoneErrorListener(this);

        // Method 1 is passed to the request base class as the HTTP method.
        request = new OrderDoneRequest(this, Request.Method.POST, AppHelper.URL_ORDER_SELL_DONE, responseListener, errorListener);

        AppController.getInstance().addRequest(request, "order_sell_done");
    }

    private void setupViews() {
        session = new AppPreferences(getContext());

        // This title string is shared with the waybill screen.
        viewHolder.toolbarTitle.setText(getString(R.string.order_sell_submit_waybill_title));

        viewHolder.doneButton.setOnClickListener(new DoneSubmitClickListener(this));

        AppHelper.setBackgroundThemeColor(getContext(), viewHolder.doneButton);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_order_sell_done, container, false);

        viewHolder = new OrderSellDoneViewHolder(rootView, getActivity());
        rootView.setTag(viewHolder);

        orderUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);

        setupViews();

        return rootView;
    }

    @Override
    public void onStop() {
        // A cancelled request never calls back, so the button is turned back on here.
        if(request != null) {
            request.cancel();
            viewHolder.doneButton.setEnabled(true);
        }

        super.onStop();
    }
}
