/*
 * Shows the account balance screen. It inflates the layout, looks up its widgets once into a
 * holder, and sends a POST request for the balance only when the device is online and the user is
 * logged in. bindBalance and showBalanceList only read the balance and balanceItems fields, so
 * those must be set before either runs. A request still pending when the fragment stops is
 * cancelled, and if it never delivered a response it is sent again on the next start.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import app.account.adapters.AccountEntryAdapter;
import app.model.BalanceParser;
import app.model.UserProfile;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BalanceFragment extends Fragment {

    private View rootView;
    private BalanceViews views;
    static final String TAG = OrderFragment.class.getSimpleName();
    AppPreferences session;
    /**
     * Read by bindBalance and by the withdraw dialog; it must be non-null before bindBalance runs.
     */
    UserProfile balance;
    ArrayList<BalanceParser> balanceItems;
    /**
     * Last request handed to the queue. onStop uses it to cancel, onStart uses it to decide
     * whether to reload, and the withdraw dialog also receives it.
     */
    StringRequest pendingRequest;

    /**
     * Widgets found once in onCreateView. The title sits in the activity's toolbar rather than in
     * this layout, so it is looked up through the activity.
     */
    public static class BalanceViews {
        public final TextView title;
        public final ListView balanceList;
        public final TextView noBalance;
        public final TextView appName;
        public final TextView totalBalance;
        public final Button topupButton;
        public final Button withdrawButton;

        public BalanceViews(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            balanceList = rootView.findViewById(R.id.balance_list);
            noBalance = rootView.findViewById(R.id.no_balance);
            appName = rootView.findViewById(R.id.account_balance_app);
            totalBalance = rootView.findViewById(R.id.account_balance_total);
            topupButton = rootView.findViewById(R.id.account_balance_topup);
            withdrawButton = rootView.findViewById(R.id.account_balance_withdraw);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_balance, container, false);
        views = new BalanceViews(rootView, getActivity());
        // Makes the holder reachable from the root view itself.
        rootView.setTag(views);
        setupHeader();
        loadBalance();
        return rootView;
    }

    private void setupHeader(){
        session = new AppPreferences(getActivity());
        views.title.setText(getString(R.string.account_balance_title));
        AppHelper.setBackgroundThemeColor(getContext(), views.topupButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.withdrawButton);
    }

    final void bindBalance(){
        views.appName.setText(balance.appName);
        AppHelper.setTextThemeColor(getContext(), views.appName);
        // Example: currency "USD" and total 1500000 in an English locale give "USD 1,500,000". The
        // grouping separator follows the device locale.
        views.totalBalance.setText(String.format(Locale.getDefault(), "%s %s", balance.currency, NumberFormat.getNumberInstance(Locale.getDefault()).format(balance.balanceTotal)));
        AppHelper.setTextThemeColor(getContext(), views.totalBalance);
        // The buttons get their listeners only here, so they do nothing until a balance has been
        // bound.
        views.topupButton.setOnClickListener(new TopupClickListener(this));
        views.withdrawButton.setOnClickListener(new WithdrawClickListener(this));
    }

    final void showBalanceList() {
        // A null or empty list shows the no-balance text instead of the list.
        if (balanceItems != null && balanceItems.size() > 0) {
            views.balanceList.setVisibility(View.VISIBLE);
            views.noBalance.setVisibility(View.GONE);
            views.balanceList.setAdapter(new AccountEntryAdapter(getActivity(), R.layout.list_account_balance, balanceItems));
            views.balanceList.setVisibility(View.VISIBLE);
        } else {
            views.balanceList.setVisibility(View.GONE);
            views.noBalance.setVisibility(View.VISIBLE);
        }
    }

    private void loadBalance(){
        // Connectivity is checked before login, so an offline user sees only the connection error.
        // A logged-out user sees the login error, and no request is sent.
        if(AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                requestBalance();
            } else {
                Toast.makeText(getActivity(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestBalance() {
        // INVISIBLE keeps the list's space in the layout while the request is in flight.
        // showBalanceList later makes it visible or gone.
        views.balanceList.setVisibility(View.INVISIBLE);
        pendingRequest = new AppViewRequest(BalanceFragment.this, Request.Method.POST, AppHelper.URL_ACCOUNT_BALANCE, new BalanceResponseListener(this), new BalanceErrorListener(this));
        AppController.getInstance().addRequest(pendingRequest, "view_account_balance");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when onStop cancelled a request before its response was delivered. A
        // request that completed, or was never created, is left alone.
        if (pendingRequest != null && pendingRequest.isCanceled() && !pendingRequest.hasHadResponseDelivered()) {
            loadBalance();
        }
    }

    @Override
    public void onStop() {
        // Cancelling stops Volley from delivering the response to a stopped fragment.
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }
}
