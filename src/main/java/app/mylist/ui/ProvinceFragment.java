/*
 * Shows a list of provinces to pick from in the my-list flow. onCreateView inflates the layout,
 * binds the views and calls initToolbar, which reads the host list from the activity, sets the
 * title and starts the load. The load creates the preferences object that ProvinceRequest reads
 * the token and language from and queues the request; its listener fills provinceNames and
 * provinceIds and attaches the adapter. onStop cancels the request, and onStart sends it again if
 * it was cancelled before any answer arrived.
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

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.mylist.MyListBaseActivity;
import com.caltano.olanojek.helper.AppController;

import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.StringRequest;

import static com.caltano.olanojek.helper.AppHelper.URL_VIEW_PROVINCE;
import static com.caltano.olanojek.helper.AppHelper.isNetworkConnected;

public class ProvinceFragment extends Fragment {
    static final String TAG = "ec";

    /*
        COMPONENT HOSTS
    */

    com.caltano.olanojek.helper.AppPreferences loader;
    /**
     * Set only when the hosting activity is a MyListBaseActivity; with any other activity it stays
     * null.
     */
    app.model.ShopItem host;

    /*
        PROVINCE DATA
    */

    int[] provinceIds;
    /**
     * Parallel arrays filled by ProvinceLoadListener: row i shows provinceNames[i] and
     * provinceIds[i] is that row's id, and both are sized to the same reply length.
     */
    String[] provinceNames;

    /*
        REQUEST & ITS LISTENERS
    */

    private StringRequest request;

    /*
        VIEWS & ITS CREATORS
    */

    ViewHolder viewHolder;
    private View rootView;

    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final ListView listView;

        /**
         * The toolbar title is looked up in the activity, the list in this fragment's own root
         * view.
         */
        public ViewHolder(View rootView, Activity activity) {
            toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
            listView = (ListView) rootView.findViewById(R.id.list);
        }
    }

    /*
        FLAGS
    */

    private Boolean loading = false;
    int selectedPosition = ListView.INVALID_POSITION;

    /*
        FRAGMENT ESSENTIALS
    */

    public ProvinceFragment() {
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_province, container, false);

        viewHolder = new ViewHolder(rootView, getActivity());
        rootView.setTag(viewHolder);

        initToolbar();

        return rootView;
    }

    /*
        SERVICE REQUESTERS
    */

    private void loadProvinces() {
        if (isNetworkConnected(getActivity())) {
            // loader must be set before the request is queued because ProvinceRequest reads the
            // token and language from it when Volley builds the body.
            loader = new com.caltano.olanojek.helper.AppPreferences(getActivity());
            requestProvinces();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestProvinces() {
        // Method 1 is Volley's Request.Method.POST, so the params from ProvinceRequest are sent as
        // the form body.
        request = new ProvinceRequest(this,
                1, URL_VIEW_PROVINCE, new ProvinceLoadListener(this), new ProvinceErrorListener(this));
        AppController.getInstance().addRequest(request, "view_province");
    }

    /*
        USER INTERFACE
    */

    private void initToolbar() {
        if(getActivity() instanceof MyListBaseActivity) {
            host = ((MyListBaseActivity) getActivity()).getList();
        }

        viewHolder.toolbarTitle.setText(getString(R.string.my_list_form_select_province));

        // The load starts here, and onCreateView calls this method, so each newly created view
        // sends a fresh request.
        loadProvinces();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /*
        LIFECYCLE HANDLERS
    */

    @Override
    public void onStart() {
        super.onStart();
        // A load cancelled on stop before it answered is sent again when the fragment returns.
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            loadProvinces();
        }
    }

    @Override
    public void onStop() {
        if(request != null){
            // Volley delivers no response to a cancelled request, so neither listener touches the
            // views after stop; onStart reads the cancelled flag to decide on a reload.
            request.cancel();
        }
        super.onStop();
    }
}
