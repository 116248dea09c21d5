package com.caltano.olanojek.wdg.dialogs;

import android.util.Log;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.android.volley.Response;

import app.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the submenu list reply and fills the dialog; it runs only when the request succeeds at
 * transport level.
 */
class SubmenuLoadListener implements Response.Listener<String> {
  final SubmenuDialogFragment fragment;

  SubmenuLoadListener(SubmenuDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String response) {
    Log.d(SubmenuDialogFragment.TAG, String.format(
      "[%s][%s] %s", "load_list_submenu", AppHelper.LOG_RESPONSE, response));

    try {
      JSONObject obj = new JSONObject(response);
      if (!obj.getBoolean(AppHelper.KEY_ERROR)) {
        // A fresh list replaces any earlier one, so a repeated load never stacks duplicates.
        fragment.items = new ArrayList<>();

        // first entry lets the user choose no submenu
        ShopItem itemHeader = new ShopItem();
        // A null uniqueId marks this entry as the "no submenu" choice rather than a real item.
        itemHeader.uniqueId = null;
        itemHeader.title = fragment.getString(R.string.my_list_form_position_no_submenu);

        fragment.items.add(itemHeader);

        // A missing or null "items" field still leaves the header alone, so the user can always
        // pick no submenu.
        if (!obj.isNull("items")) {
          ArrayList<ShopItem> list = fragment.items;
          ShopItem.appendItems(obj.getJSONArray("items"), list);
          fragment.items = list;
        }

        fragment.showItems();
      } else {
        // On a server-side error the list is left unchanged and nothing is shown.
        String errorMessage = obj.getString(AppHelper.KEY_MESSAGE);
        Log.e(SubmenuDialogFragment.TAG, String.format(
          "[%s][%s] %s", "load_list_submenu", AppHelper.LOG_ERROR, errorMessage));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
