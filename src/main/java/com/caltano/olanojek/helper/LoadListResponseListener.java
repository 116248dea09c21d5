/*
 * Handles one page of a paged list request. It parses the JSON reply, appends the items of
 * lists.list to the list view through ComponentViewBuilder, and then copies currentPage and
 * numPage into the shared Block page state. Every outcome ends with updateLoadButton, including a
 * server error flag and JSON that fails to parse, so the load controls follow the page state after
 * each reply.
 */
package com.caltano.olanojek.helper;

import android.content.Context;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.model.AppInfo;
import app.model.Block;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

final class LoadListResponseListener implements Response.Listener<String> {

   final Context context;
   final Block pageState;
   final AbsListView listView;
   final int index;
   final RelativeLayout loadingLayout;
   final AppInfo appViewData;
   final RelativeLayout errorLayout;
   final Button retryButton;

   LoadListResponseListener(Context context, Block pageState, AbsListView listView, int index,
                                   RelativeLayout loadingLayout, AppInfo appViewData,
                                   RelativeLayout errorLayout, Button retryButton) {
      this.context = context;
      this.pageState = pageState;
      this.listView = listView;
      this.index = index;
      this.loadingLayout = loadingLayout;
      this.appViewData = appViewData;
      this.errorLayout = errorLayout;
      this.retryButton = retryButton;
   }

   @Override
   public void onResponse(String response) {
      Log.d(ComponentViewBuilder.getTag(), String.format("[%s][%s] %s", "load_list", AppHelper.LOG_RESPONSE, response));

      try {
         JSONObject jObj = new JSONObject(response);
         // getBoolean throws on a missing or non-boolean error key, which lands in the catch
         // branch like any other malformed reply.
         boolean error = jObj.getBoolean(AppHelper.KEY_ERROR);
         if (!error) {
            JSONObject containerObj = jObj.getJSONObject("lists");
            JSONArray listArray = containerObj.getJSONArray("list");

            // add paginated list items
            ComponentViewBuilder.appendListItems(context, pageState, listArray, listView, index, loadingLayout, appViewData);

            // update page number and count
            pageState.currentPage = containerObj.getInt("currentPage");
            pageState.pageCount = containerObj.getInt("numPage");

            ComponentViewBuilder.updateLoadButton(errorLayout, retryButton, pageState);
         } else {
            String errorMsg = jObj.getString(AppHelper.KEY_MESSAGE);
            // On an error flag the page numbers stay as they were.
            Log.e(ComponentViewBuilder.getTag(), String.format("[%s][%s] %s", "load_list", AppHelper.LOG_ERROR, errorMsg));
            ComponentViewBuilder.updateLoadButton(errorLayout, retryButton, pageState);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         ComponentViewBuilder.updateLoadButton(errorLayout, retryButton, pageState);
      }
   }

}
