/*
 * Shows the cities of the address's province and lets one be picked. On view creation it takes the
 * Recipient from the host activity, sets the toolbar title and starts the city request.
 * CityRequest reads the province id and preferences from this fragment. CityResponseListener fills
 * the parallel id and name lists and the list adapter, and CityItemClickListener writes the pick
 * back into the Recipient. onStop cancels the request, and onStart reissues it only if it was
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

import java.util.ArrayList;

public class CityListFragment extends Fragment {

    public static class CityListViews {
        public final TextView toolbarTitle;
        public final ListView listView;

        public CityListViews(final View view, final Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            listView = view.findViewById(R.id.list);
        }
    }

    static final String LOG_TAG = "e";

    /**
     * Assigned in setupView from the host activity. The request and the click handler both read
     * it, so the host must be one of the two activity types checked there.
     */
    Recipient address;
    /**
     * Filled by the response listener in parallel with cityNames. Index i of both lists matches
     * list position i.
     */
    ArrayList<Integer> cityIds;
    ArrayList<String> cityNames;
    CityListViews views;
    private View rootView;
    /**
     * Created only when a connection is present, just before the request is built, because
     * CityRequest reads the token and language from it.
     */
    AppPreferences loadingDialog;
    private StringRequest request;
    private Boolean loaded = false;
    /**
     * The last tapped list position, or -1 before any tap.
     */
    int selectedIndex = -1;

    public CityListFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Empty on purpose so that this screen adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_cit, container, false);
        views = new CityListViews(rootView, getActivity());
        rootView.setTag(views);
        setupView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded only when onStop cancelled the previous request before any response
        // arrived. A list that has already loaded is kept. On the first start, the request from
        // setupView is not cancelled, so nothing is repeated.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            fetchCities();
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
        // The Recipient source depends on the host activity's type. Any other host leaves
        // `address` null.
        if (getActivity() instanceof AddressUpdActivity) {
            address = ((AddressUpdActivity) getActivity()).getModel();
        } else if (getActivity() instanceof AccountSettingAct) {
            address = ((AccountSettingAct) getActivity()).getProfile();
        }
        views.toolbarTitle.setText(getString(R.string.my_list_form_select_city));
        fetchCities();
    }

    private void fetchCities() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            loadingDialog = new AppPreferences(getActivity());
            requestCities();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestCities() {
        request = new CityRequest(this, Request.Method.POST, AppHelper.URL_VIEW_CITY, new CityResponseListener(this), new CityErrorListener(this));
        AppController.getInstance().addRequest(request, "view_city");
    }

}
