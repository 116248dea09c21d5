package app.cart.checkout;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.caltano.olanojek.act.checkout.CartAct;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a checkout request for the cart row currently selected in the
 * adapter.
 */
class CheckoutResponseListener implements Response.Listener<String> {
    final CartHeaderFragment owner;

    CheckoutResponseListener(CartHeaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.d(CartHeaderFragment.LOG_TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_RESPONSE, response));
        // Any missing or mistyped key throws JSONException, which re-enables the button so the
        // user can try again.
        try {
            JSONObject cartObj = new JSONObject(response);
            boolean error = cartObj.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {
                Intent cartIntent = new Intent(owner.getContext(), CartAct.class);
                // Every extra is read from the selected cart at reply time, so the selection must
                // not change while the request is in flight.
                cartIntent.putExtra(AppHelper.EXTRA_CITY, owner.carts.get(owner.adapter.getSelectedPosition()).cityId);
                cartIntent.putExtra(AppHelper.EXTRA_DISTRICT, owner.carts.get(owner.adapter.getSelectedPosition()).districtId);
                cartIntent.putExtra(AppHelper.EXTRA_DISTRICT_NAME, owner.carts.get(owner.adapter.getSelectedPosition()).districtName);
                cartIntent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, owner.carts.get(owner.adapter.getSelectedPosition()).supplierViewUid);
                cartIntent.putExtra(AppHelper.EXTRA_PROVINCE, owner.carts.get(owner.adapter.getSelectedPosition()).provinceId);
                cartIntent.putExtra(AppHelper.EXTRA_PARENT_VIEW_UID, owner.carts.get(owner.adapter.getSelectedPosition()).parentViewUid);
                cartIntent.putExtra(AppHelper.EXTRA_PARTNER_VIEW_UID, owner.carts.get(owner.adapter.getSelectedPosition()).partnerViewUid);

                owner.startActivity(cartIntent);
                // The hosting activity is finished so that going back does not return to a cart
                // that has already been checked out.
                owner.getActivity().finish();
            } else {
                String errorMsg = cartObj.getString(AppHelper.KEY_MESSAGE);
                Log.e(CartHeaderFragment.LOG_TAG, String.format("[%s][%s] %s", "checkout", AppHelper.LOG_ERROR, errorMsg));
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                // The button was disabled on submit, and every failure path must re-enable it or
                // checkout stays locked.
                owner.views.checkoutButton.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.views.checkoutButton.setEnabled(true);
        }
    }
}
