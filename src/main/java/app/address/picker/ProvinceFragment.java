/*
 * Shows a list of provinces to pick from. When its view is created, it takes the Recipient model
 * from the hosting activity and sets the activity's toolbar title. If the device is online, it
 * then sends a POST request, and ProvinceResponseListener parses the reply into provinceNames,
 * provinceIds and the list adapter. The request is kept so that onStop can cancel it and onStart
 * can send it again.
 */
package app.address.picker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.act.AccountSettingAct;
import com.caltano.olanojek.act.usr.AddressUpdActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.Recipient;
import androidx.fragment.app.Fragment;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

    /*-------------------------- Fragment Province ----------------------------*/

public class ProvinceFragment extends Fragment {

    /**
     * Log tag shared with the request listeners of this screen.
     */
    static final String TAG = "o";

    private View rootView;

    ViewHolder views;
    // models
    Recipient address;

    private StringRequest request;

    private Boolean initialized = false;
    AppPreferences session;
    /**
     * Starts at -1, which is not a valid list position.
     */
    int selectedIndex = -1;

    /**
     * Parallel to provinceIds: both are filled from one reply, so index i in each describes the
     * same province.
     */
    String[] provinceNames;
    int[] provinceIds;

    public ProvinceFragment() {
        // Registers for options menu callbacks; onCreateOptionsMenu below adds no items.
        setHasOptionsMenu(true);
    }

    private void initSource() {
        // If the host is neither activity type, address keeps its previous value, which is null on
        // a fresh fragment.
        if (getActivity() instanceof AddressUpdActivity) {
            address = ((AddressUpdActivity) getActivity()).getModel();
        } else if (getActivity() instanceof AccountSettingAct) {
            address = ((AccountSettingAct) getActivity()).getProfile();
        }
        // update title
        views.titleView.setText(getString(R.string.my_list_form_select_province));

        // load provinces
        fetchProvinces();
    }

    private void fetchProvinces() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            // Must be set before the request is queued, because ProvinceRequest.getParams reads
            // session later, when Volley builds the body.
            session = new AppPreferences(getActivity());

            // make request
            requestProvinces();
        } else {
            // Nothing is queued while offline, so onStart has no cancelled request to resend.
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestProvinces() {

        // create request (method 1 = POST)
        request = new ProvinceRequest(this, Request.Method.POST, AppHelper.URL_VIEW_PROVINCE,
                new ProvinceResponseListener(this),
                new ProvinceErrorListener(this));

        // add request to queue
        AppController.getInstance().addRequest(request, "view_province");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_pv, container, false);

        // Built before initSource because initSource writes the title through views.
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        initSource();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load cancelled in onStop before its reply arrived is started again here.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            fetchProvinces();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            // A cancelled Volley request delivers neither a response nor an error, which is why
            // onStart checks for this state.
            request.cancel();
        }

        super.onStop();
    }

    public static class ViewHolder {

        public final TextView titleView;
        public final ListView listView;

        public ViewHolder(View rootView, Activity activity) {
            // init views
            titleView = activity.findViewById(R.id.toolbar_title);
            listView = rootView.findViewById(R.id.list);
        }
    }

}
