package app.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.model.Order;
import app.order.EventAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * The courier's tracking of an order's waybill: expedition, service, waybill number and the
 * tracking events, newest first.
 */
public class TrackFragment extends Fragment {
    static final String TAG = "Tf";

    private Views views;
    AppPreferences session;
    private View rootView;
    private StringRequest request;
    private Boolean firstLoad = true;

    Order order;
    String orderId;

    public static class Views {
        public final TextView toolbarTitle;
        public final TextView expeditionText;
        public final TextView expeditionTypeText;
        public final TextView waybillText;
        public final ListView trackList;

        public Views(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            expeditionText = view.findViewById(R.id.expedition_text);
            expeditionTypeText = view.findViewById(R.id.expedition_type_text);
            waybillText = view.findViewById(R.id.waybill_text);
            trackList = view.findViewById(R.id.list_lines);
        }
    }

    final void showTracks() {
        views.expeditionText.setText(order.expedition != null ? order.expedition.toUpperCase() : null);
        views.expeditionTypeText.setText(order.service);
        views.waybillText.setText(order.waybill);
        views.trackList.setAdapter(new EventAdapter(getContext(), R.layout.liotrk, order.tracks));
    }

    private void loadTracks() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new TrackRequest(this, Request.Method.POST, AppHelper.ORDER_VIEW_TRACK_URL,
                        new TrackResponseListener(this), new TrackErrorListener(this));
                AppController.getInstance().addRequest(request, "view_track");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_ord_trk, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        orderId = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_ORDER_ID);
        session = new AppPreferences(getContext());
        views.toolbarTitle.setText(getString(R.string.order_track_title));
        if (firstLoad) {
            firstLoad = false;
            loadTracks();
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
        if (firstLoad) {
            firstLoad = false;
            loadTracks();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        firstLoad = true;
        super.onStop();
    }
}
