package app.cart.checkout;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.Expedition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One row per service of every courier in the reply, labelled with its cost and estimate.
 */
class ExpeditionServiceResponseListener implements Response.Listener<String> {
    final ExpeditionTypeFragment owner;

    ExpeditionServiceResponseListener(ExpeditionTypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ExpeditionTypeFragment.TAG, String.format("[%s][%s] %s", "view_expedition_type", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject r = new JSONObject(response);
            if (!r.getBoolean(AppHelper.KEY_ERROR)) {
                ArrayList<Expedition> services = new ArrayList<>();
                ArrayList<String> labels = new ArrayList<>();
                if (!r.isNull("expedition_type")) {
                    JSONArray types = r.getJSONArray("expedition_type");
                    for (int i = 0; i < types.length(); i++) {
                        String code = types.getJSONObject(i).getString("code").toUpperCase();
                        JSONArray costs = types.getJSONObject(i).getJSONArray("costs");
                        for (int j = 0; j < costs.length(); j++) {
                            JSONObject service = costs.getJSONObject(j);
                            JSONObject cost = service.getJSONArray("cost").getJSONObject(0);
                            Expedition expedition = new Expedition();
                            expedition.code = service.getString("service");
                            expedition.name = code + " " + service.getString("service");
                            expedition.cost = cost.getInt("value");
                            expedition.etd = cost.getString("etd");
                            services.add(expedition);
                            labels.add(expedition.formatLabel(owner.getContext(), owner.cartData.currency));
                        }
                    }
                }
                owner.services = services;
                owner.views.listView.setAdapter(new ArrayAdapter<>(owner.getActivity(), R.layout.li_ca_ex, labels));
                owner.views.listView.setOnItemClickListener(new ExpeditionServiceClickListener(owner));
            } else {
                String message = r.getString(AppHelper.KEY_MESSAGE);
                Log.e(ExpeditionTypeFragment.TAG, String.format("[%s][%s] %s", "view_expedition_type", AppHelper.LOG_ERROR, message));
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(ExpeditionTypeFragment.TAG, String.format("[%s][%s] %s", "view_expedition_type", AppHelper.LOG_ERROR, e.getMessage()));
            Toast.makeText(owner.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
