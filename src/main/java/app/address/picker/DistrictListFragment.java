/*
 * Shows the districts of the address's city and lets one be picked. On view creation it takes the
 * Recipient from the host activity, sets the toolbar title and starts the district request.
 * DistrictRequest reads the city id and preferences from this fragment. DistrictResponseListener
 * fills the parallel id and name arrays and the adapter, and DistrictItemClickListener writes the
 * pick back into the Recipient. onStop cancels the request, and onStart reissues it only if it was
 * cancelled before a response was delivered.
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

public class DistrictListFragment extends Fragment {

    public static class DistrictListViews {
        public final TextView toolbarTitle;
        public final ListView listView;

        public DistrictListViews(final View view, final Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            listView = view.findViewById(R.id.list);
        }
    }

    static final String LOG_TAG = "j";

    /**
     * Assigned in setupView from the host activity. The request reads its cityId and the click
     * handler writes into it, so the host must be one of the two checked activity types.
     */
    Recipient address;
    /**
     * Filled by the response listener with the same length as districtIds. Index i of both arrays
     * matches list position i.
     */
    String[] districtNames;
    int[] districtIds;
    DistrictListViews views;
    private View rootView;
    /**
     * Created only when a connection is present, right before the request, because DistrictRequest
     * reads the token and language from it.
     */
    AppPreferences loadingDialog;
    private StringRequest request;
    private Boolean loaded = false;
    /**
     * The last tapped position, or -1 before any tap.
     */
    int selectedIndex = -1;

    public DistrictListFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_dis, container, false);
        views = new DistrictListViews(rootView, getActivity());
        rootView.setTag(views);
        setupView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is refetched only if onStop cancelled the request before delivery. A loaded
        // list is kept across stop and start.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            fetchDistricts();
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    private void setupView() {
        // The Recipient comes from whichever of the two activity types hosts this fragment. Any
        // other host leaves it null.
        if (getActivity() instanceof AddressUpdActivity) {
            address = ((AddressUpdActivity) getActivity()).getModel();
        } else if (getActivity() instanceof AccountSettingAct) {
            address = ((AccountSettingAct) getActivity()).getProfile();
        }
        views.toolbarTitle.setText(getString(R.string.my_list_form_select_district));
        fetchDistricts();
    }

    private void fetchDistricts() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            loadingDialog = new AppPreferences(getActivity());
            requestDistricts();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDistricts() {
        request = new DistrictRequest(this, Request.Method.POST, AppHelper.URL_VIEW_DISTRICT, new DistrictResponseListener(this), new DistrictErrorListener(this));
        AppController.getInstance().addRequest(request, "view_district");
    }

}
