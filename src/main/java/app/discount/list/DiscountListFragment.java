package app.discount.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.client.core.adapters.discount.DiscountAdapter;
import app.model.Discount;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.ArrayList;

/**
 * The partner's discounts (a tab of the partner's page), each with its update button
 * (DiscountAdapter), and a button to create one. The list is loaded again when an edit or a create comes back with RESULT_OK.
 */
public class DiscountListFragment extends Fragment {

    static final String TAG = DiscountListFragment.class.getSimpleName();

    AppPreferences session;
    Views views;
    ArrayList<Discount> discounts;
    private StringRequest request;

    public static class Views {
        public final ListView list;
        public final TextView empty;
        public final Button createButton;

        public Views(View rootView, Activity activity) {
            list = rootView.findViewById(R.id.list);
            empty = rootView.findViewById(R.id.no_data);
            createButton = rootView.findViewById(R.id.button_create);
        }
    }

    public static DiscountListFragment newInstance() {
        return new DiscountListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discount_list, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        session = new AppPreferences(getActivity());
        views.createButton.setOnClickListener(new CreateDiscountClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.createButton);
        loadDiscounts();
        return rootView;
    }

    final void loadDiscounts() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                request = new DiscountListRequest(this, Request.Method.GET, AppHelper.DISCOUNTS_URL,
                        new DiscountListResponseListener(this), new DiscountListErrorListener(this));
                AppController.getInstance().addRequest(request, "discount_list");
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void showDiscounts() {
        views.list.setAdapter(new DiscountAdapter(getContext(), R.layout.list_discount, discounts, this));
        views.empty.setVisibility(discounts.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppHelper.REQUEST_DISCOUNT_UPDATE && resultCode == Activity.RESULT_OK) {
            loadDiscounts();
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
