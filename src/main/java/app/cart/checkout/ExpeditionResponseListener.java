package app.cart.checkout;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import java.util.ArrayList;

import app.model.Expedition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the expedition list from the server reply and selects the only entry automatically when
 * there is just one.
 */
class ExpeditionResponseListener implements Response.Listener<String> {
    final ExpeditionFragment owner;

    ExpeditionResponseListener(ExpeditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(ExpeditionFragment.TAG, String.format("[%s][%s] %s", "view_expedition", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject expObj = new JSONObject(response);
            boolean error = expObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                if (!expObj.isNull("expedition")) {
                    JSONArray expedArr = expObj.getJSONArray("expedition");
                    int expLen = expedArr.length();
                    // The names array and the expeditions list are filled in step, so a list
                    // position indexes both.
                    owner.expeditionNames = new String[expLen];
                    owner.expeditions = new ArrayList<>();
                    for (int i = 0; i < expLen; i++) {
                        owner.expeditionNames[i] = expedArr.getJSONObject(i).getString("expedition_name");
                        Expedition expedition = new Expedition();

                        expedition.name = expedArr.getJSONObject(i).getString("expedition_name");
                        expedition.sortOrder = expedArr.getJSONObject(i).getInt("type");
                        // A null view_uid becomes null notes and a null cost becomes 0; any other
                        // missing key throws and aborts the list.
                        expedition.notes = expedArr.getJSONObject(i).isNull("view_uid") ? null : expedArr.getJSONObject(i).getString("view_uid");
                        expedition.cost = expedArr.getJSONObject(i).isNull("cost") ? 0 : expedArr.getJSONObject(i).getInt("cost");
                        owner.expeditions.add(expedition);
                    }

                    ArrayAdapter<String> expedAdapt = new ArrayAdapter<String>(owner.getActivity(), R.layout.li_ca_ex, owner.expeditionNames);
                    owner.views.listView.setAdapter(expedAdapt);

                    owner.views.listView.setOnItemClickListener(new ExpeditionItemClickListener(this));

                    // With one option, the choice the item click listener would make is made here
                    // without a tap.
                    if (expLen == 1) {
                        // Only expedition, force select
                        owner.selectedIndex = 0;
                        owner.cartData.shippingCode = owner.expeditionNames[owner.selectedIndex];
                        owner.cartData.expedition = null;
                        owner.cartData.warehouseName = null;
                        Expedition expedition = owner.expeditions.get(owner.selectedIndex);
                        if (expedition.sortOrder == 1) {
                            owner.cartData.expedition = expedition;
                            owner.cartData.expedition.code = owner.expeditionNames[owner.selectedIndex];
                            owner.cartData.warehouseName = owner.expeditionNames[owner.selectedIndex];
                            Intent itmVAct = new Intent(owner.getContext(), ItemViewActivity.class);
                            itmVAct.putExtra(AppHelper.EXTRA_VIEW_UID, expedition.notes);
                            itmVAct.putExtra(AppHelper.EXTRA_MODE, 1);
                            if (owner.cartData.parentViewUid != null) {
                                itmVAct.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, owner.cartData.parentViewUid);
                            }

                            owner.startActivityForResult(itmVAct, AppHelper.REQUEST_ITEM);

                            // Return here so that nothing runs after launching the item view for a
                            // result.
                            return;
                        }
                        owner.cartData.expedition = expedition.sortOrder == 2 ? expedition : new Expedition();
                        owner.getActivity().onBackPressed();
                    }
                } else {
                    owner.getActivity().setResult(Activity.RESULT_OK);
                    owner.getActivity().finish();
                }
            } else {
                // Retrieve expedition failed
                String error_msg = expObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(ExpeditionFragment.TAG, String.format("[%s][%s] %s", "view_expedition", AppHelper.LOG_ERROR, error_msg));
                Toast.makeText(owner.getContext(), error_msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
