/*
 * Parses the product detail reply. On success it replaces the product's variants with those parsed
 * from list.list_product_variant and asks the fragment to rebuild its variant list. A server error
 * is logged and shown as a toast.
 */
package app.mylist.ui;

import android.util.Log;
import android.widget.Toast;

import app.model.ProductVariant;
import com.android.volley.Response.Listener;
import com.caltano.olanojek.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseListener implements Listener<String> {
    final MyListProductFragment fragment;

    ProductListResponseListener(MyListProductFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(String response) {
        Log.d(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject jsonResponse = new JSONObject(response);


            boolean error = jsonResponse.getBoolean(AppHelper.KEY_ERROR);
            if (!error) {


                // A null or absent list leaves the existing variants untouched and shows nothing
                // to the user.
                if (!jsonResponse.isNull("list")) {
                    fragment.product.productVariants = ProductVariant.fromJsonArray(jsonResponse.getJSONObject("list").getJSONArray("list_product_variant"));


                    fragment.setupVariantList();


                }
            } else {
                String message = jsonResponse.getString(AppHelper.KEY_MESSAGE);
                Log.e(MyListProductFragment.TAG, String.format("[%s][%s] %s", "view_my_list", AppHelper.LOG_ERROR, message));

                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed, so the screen keeps its previous
            // variants.
            e.printStackTrace();
        }


    }


}
