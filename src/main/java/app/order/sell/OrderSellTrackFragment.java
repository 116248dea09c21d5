package app.order.sell;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.Order;
import app.order.EventAdapter;

/**
 * Shows the courier's tracking events of a sold order's waybill, newest first.
 */
public class OrderSellTrackFragment extends Fragment {
    static final String TAG = "T";

    TrackViews views;
    AppPreferences session;
    String orderId;
    Order order;

    private View rootView;
    private StringRequest request;

    public static class TrackViews {
        public final TextView toolbarTitle;
        public final TextView waybillText;
        public final ListView trackList;

        public TrackViews(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            waybillText = view.findViewById(R.id.waybill_text);
            trackList = view.findViewById(R.id.track_list);
        }
    }

    /**
     * Called by the response listener once order is set.
     */
    final void showTracks() {
        views.waybillText.setText(String.format("%s %s %s", order.expedition.toUpperCase(), order.service, order.waybill));
        views.trackList.setAdapter(new EventAdapter(getContext(), R.layout.list_order_track, order.tracks));
    }

    private void loadTracks() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new TrackRequest(this, Request.Method.POST, AppHelper.ORDERSELL_PARTNER_VIEW_TRACK_URL,
                        new TrackResponseListener(this), new TrackErrorListener(this));
                AppController.getInstance().addRequest(request, "order_sell_view_track");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_sell_track, container, false);

        views = new TrackViews(rootView, getActivity());
        rootView.setTag(views);

        session = new AppPreferences(getContext());
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        views.toolbarTitle.setText(getString(R.string.order_sell_track_title));

        loadTracks();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadTracks();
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
