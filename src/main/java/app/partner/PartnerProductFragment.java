package app.partner;

import android.app.Activity;
import android.content.Intent;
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

import app.model.Block;
import app.model.ShopItem;
import app.sell.lists.ListNameAdapter;
import app.sell.lists.MyListAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.ArrayList;

/**
 * The seller's products: the menus a new list can be created in (a tap opens the create form) and
 * the lists already made (a tap opens the update form). Both forms report RESULT_OK after a change,
 * and the page is loaded again.
 */
public class PartnerProductFragment extends Fragment {
    static final String TAG = PartnerProductFragment.class.getSimpleName();

    public static class ProductViews {
        public final ListView componentList;
        public final ListView productList;
        public final TextView emptyText;

        public ProductViews(View view) {
            componentList = view.findViewById(R.id.partner_component_list);
            productList = view.findViewById(R.id.partner_product_list);
            emptyText = view.findViewById(R.id.partner_product_empty);
        }
    }

    ProductViews views;
    AppPreferences session;
    ArrayList<Block> components;
    ArrayList<ShopItem> products;
    private StringRequest request;

    public static PartnerProductFragment newInstance() {
        return new PartnerProductFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_partner_product, container, false);
        views = new ProductViews(rootView);
        rootView.setTag(views);
        session = new AppPreferences(getActivity());
        load();
        return rootView;
    }

    final void load() {
        if (!AppHelper.isNetworkConnected(getActivity())) {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!session.isLoggedIn()) {
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            return;
        }
        request = new PartnerProductRequest(this, Request.Method.POST, AppHelper.PARTNER_VIEW_PRODUCT_URL,
                new PartnerProductResponseListener(this), new PartnerProductErrorListener(this));
        AppController.getInstance().addRequest(request, "view_partner_product");
    }

    final void showProducts() {
        views.componentList.setAdapter(new ListNameAdapter(getActivity(), R.layout.list_partner_component, components, this));
        views.productList.setAdapter(new MyListAdapter(getActivity(), R.layout.list_partner_product, products, this));
        views.emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == AppHelper.REQUEST_MY_LIST_CREATE || requestCode == AppHelper.REQUEST_MY_LIST_UPDATE)
                && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && request.isCanceled() && !request.hasHadResponseDelivered()) {
            load();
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
