package com.caltano.olanojek.wdg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;

import app.model.Block;
import app.model.ShopItem;
import app.mylist.ui.MyListFormFragment;
import app.schedule.NameAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

/**
 * Dialog listing the seller's menus (components) a list can be placed in; setup must be called
 * before it is shown, since onCreateView reads session and selectedItem.
 */
public class SelectComponentDialog extends DialogFragment {
  static final String TAG = "z";

  private StringRequest request;
  AppPreferences session;
  ShopItem selectedItem;
  MyListFormFragment listener;

  private ListView componentList;
  ArrayList<Block> components;

  /**
   * The two checks give separate messages, and neither failure sends a request.
   */
  private void loadIfConnected() {
    if (!AppHelper.isNetworkConnected(getActivity())) {
      Toast.makeText(getContext(),
        R.string.no_connection_error, Toast.LENGTH_SHORT).show();
      return;
    }

    if (!session.isLoggedIn()) {
      Toast.makeText(getContext(),
        R.string.not_login_error, Toast.LENGTH_SHORT).show();
      return;
    }

    request = new SelectComponentRequest(this,
      1, AppHelper.PARTNER_VIEW_COMPONENT_PRODUCT_URL,
      new SelectComponentLoadListener(this),
      new SelectComponentLoadErrorListener(this));
    AppController.getInstance().addRequest(request, "load_list_component");
  }

  /**
   * Before a successful load, components is null and the list stays empty.
   */
  final void showComponents() {
    if (components != null) {
      componentList.setAdapter(new NameAdapter
        (getActivity(), R.layout.list_select_component, components));
    }
  }

  /**
   * The caller supplies these collaborators; the stored request is replaced once a load is sent.
   */
  public void setup(StringRequest request, AppPreferences session, ShopItem selectedItem, MyListFormFragment listener) {
    this.request = request;
    this.session = session;
    this.selectedItem = selectedItem;
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_select_component, container);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    componentList = (ListView) view.findViewById(R.id.component_list);

    loadIfConnected();

    componentList.setOnItemClickListener(new SelectComponentItemClickListener(this));

    return view;
  }

  @Override
  public void onDestroyView() {
    if (request instanceof SelectComponentRequest) {
      request.cancel();
    }
    super.onDestroyView();
  }
}
