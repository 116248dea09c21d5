/*
 * Fragment that asks the server for the cities of the current list's province and binds its views.
 * onCreateView inflates the layout, wraps it in CityViews and calls setUpContent, which reads the
 * list from the host activity, sets the toolbar title and, when online, queues a CityListRequest.
 * Success goes to CityListListener and failure to CityErrorListener. The pending request is
 * cancelled in onStop and sent again in onStart if it was cancelled before any response arrived.
 */
package app.mylist.ui;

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
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.model.ShopItem;

import java.util.ArrayList;

public class CitySelectFragment extends Fragment {
    static final String TAG = "C";
    ShopItem myList;
    AppPreferences prefs;
    CityViews views;
    private StringRequest pendingRequest;
    private View rootView;

    ArrayList<Integer> cityIds;
    ArrayList<String> cityNames;

    private Boolean fetched = false;

    int selectedIndex = -1;

    public CitySelectFragment() {
        setHasOptionsMenu(true);
    }

    private void setUpContent() {
        // The request reads myList's province id, so the host is expected to be a
        // MyListBaseActivity; with another host myList stays null.
        if (getActivity() instanceof MyListBaseActivity) {
            myList = ((MyListBaseActivity) getActivity()).getList();
        }
        views.toolbarTitle.setText(getString(R.string.my_list_form_select_city));
        fetchCitiesIfOnline();
    }

    private void fetchCitiesIfOnline() {
        // When offline, a toast is shown and no request is queued, so pendingRequest keeps
        // whatever value it had before.
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(
                    getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // prefs is created just before the request because CityListRequest.getParams reads the
        // token and language from it.
        prefs = new AppPreferences(getActivity());
        requestCities();
    }

    private void requestCities() {
        // Method 1 is Volley's POST, so the parameters from getParams are sent as the form body.
        pendingRequest = new CityListRequest(
                this,
                1,
                AppHelper.URL_VIEW_CITY,
                new CityListListener(this),
                new CityErrorListener(this)
        );
        AppController.getInstance().addRequest(pendingRequest, "view_city");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_city, container, false);
        views = new CityViews(rootView, getActivity());
        rootView.setTag(views);
        setUpContent();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Retries only a request that onStop cancelled before a response was delivered; a finished
        // request or a null one is left alone.
        if (pendingRequest != null && pendingRequest.isCanceled() && !pendingRequest.hasHadResponseDelivered()) {
            fetchCitiesIfOnline();
        }
    }

    @Override
    public void onStop() {
        // Cancelling keeps Volley from delivering to listeners that hold this fragment while it is
        // stopped.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }

    /**
     * The title is looked up in the activity's view tree, because the toolbar lives there, while
     * the list comes from the fragment's own layout.
     */
    public static class CityViews {
        public final TextView toolbarTitle;
        public final ListView cityList;
        public CityViews(View v, Activity a) {
            toolbarTitle = a.findViewById(R.id.toolbar_title);
            cityList = v.findViewById(R.id.list);
        }
    }
}
