/*
 * Shows the districts of the city chosen in the host list activity, fetched from the server.
 * Creating the view builds the holder and sets the toolbar title. It then reads the selected list
 * from the activity and, when a network is present, queues a POST whose parameters come from this
 * fragment's loader and selection fields. Stopping cancels the pending request. Starting again
 * resends it only if that cancellation came before any reply. Reply parsing fills the subdistrict
 * arrays and the holder's list.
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

import app.model.ShopItem;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class DistrictFragment extends Fragment {
    static final String TAG = "H";

    DistrictHolder holder;

    private View view;
    AppPreferences loader;
    private StringRequest request;

    private Boolean loading = false;


    String[] subdistrictNames;
    int[] subdistrictIds;
    int selectedIndex = -1;

    ShopItem selection;

    public DistrictFragment() {
        setHasOptionsMenu(true);
    }



    // ------ INITIALIZATION

    private void initToolbar() {
        if (getActivity() instanceof MyListBaseActivity) {
            // Must run before the request is queued, because the request's parameter builder reads
            // selection.cityId.
            this.selection = ((MyListBaseActivity) getActivity()).getList();
        }


        holder.toolbarTitle.setText(getString(R.string.my_list_form_select_district));

        loadIfConnected();
    }


    // ------ LOAD DATA

    private void loadIfConnected() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            // Created before the request so its parameter builder can read the user token and
            // language from it.
            this.loader = new AppPreferences(getActivity());

            requestDistricts();
        } else {
            // No network connection
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }


    private void requestDistricts() {
        // Method 1 is Volley's POST, so getParams supplies the body. The request is kept in a
        // field so onStop and onStart can cancel or resend it.
        this.request =  new DistrictRequest(
                this, 1,
                AppHelper.URL_VIEW_DISTRICT,
                new DistrictResponseListener(this),
                new DistrictErrorListener(this));

        // Adding request to request queue
        AppController.getInstance().addRequest(request, "view_district");
    }


    // ------ OVERRIDES

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_list_district, container, false);

        holder = new DistrictHolder(view, getActivity());
        view.setTag(holder);


        initToolbar();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resends only a request that onStop cancelled and that never delivered a reply; one
        // already answered is not repeated.
        if (this.request != null && this.request.isCanceled() && !this.request.hasHadResponseDelivered()) {
            loadIfConnected();
        }
    }

    @Override
    public void onStop() {
        if (this.request != null) {
            this.request.cancel();
        }

        super.onStop();
    }



    // ------ STATIC CLASS

    public static class DistrictHolder {

        public final TextView toolbarTitle;
        public final ListView list;


        public DistrictHolder(View view, Activity activity) {
            // The title is looked up through the activity rather than the inflated view, so it
            // must exist in the activity's layout.
            toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            list = (ListView) view.findViewById(R.id.list);
        }
    }

}
