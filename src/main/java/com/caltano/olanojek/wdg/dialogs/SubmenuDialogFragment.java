package com.caltano.olanojek.wdg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;

import app.schedule.ItemAdapter;
import app.model.ShopItem;
import app.mylist.ui.MyListFormFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

/**
 * Dialog listing submenu choices; attach must be called before it is shown, since onCreateView
 * reads session and selectedItem.
 */
public class SubmenuDialogFragment extends DialogFragment {
  static final String TAG = "y";

  private StringRequest request;
  AppPreferences session;
  ShopItem selectedItem;
  MyListFormFragment listener;

  private ListView submenuList;
  ArrayList<ShopItem> items;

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

    requestSubmenu();
  }

  private void requestSubmenu() {
    // 1 is the POST request method
    request = new SubmenuRequest(this,
      1, AppHelper.URL_LIST_SUBMENU,
      new SubmenuLoadListener(this),
      new SubmenuLoadErrorListener(this));
    AppController.getInstance().addRequest(request, "load_list_submenu");
  }

  /**
   * Before a successful load, items is null and the list stays empty.
   */
  final void showItems() {
    if (items != null) {
      submenuList.setAdapter(new ItemAdapter
        (getActivity(), R.layout.list_select_submenu, items));
    }
  }

  /**
   * The caller supplies these collaborators; the stored request is replaced once a load is sent.
   */
  public void attach(StringRequest request, AppPreferences session, ShopItem selectedItem, MyListFormFragment listener) {
    this.request = request;
    this.session = session;
    this.selectedItem = selectedItem;
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_select_submenu, container);
    // The title feature must be requested before the dialog window is shown, so this has to stay
    // in onCreateView.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    submenuList = (ListView) view.findViewById(R.id.submenu_list);

    // Loading starts before the click listener is set, but the reply arrives later, so the
    // listener is always present by then.
    loadIfConnected();

    submenuList.setOnItemClickListener(new SubmenuItemClickListener(this));

    return view;
  }

  @Override
  public void onDestroyView() {
    if (request instanceof SubmenuRequest) {
      request.cancel();
    }
    super.onDestroyView();
  }
}
