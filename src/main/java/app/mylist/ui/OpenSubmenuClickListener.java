package app.mylist.ui;

import android.view.View;

class OpenSubmenuClickListener implements View.OnClickListener {
  final MyListFormFragment owner;

  OpenSubmenuClickListener(MyListFormFragment context) {
    owner = context;
  }

  @Override
  public void onClick(View v) {
    // Opens the submenu picker held by the owning form fragment, using the activity's fragment
    // manager.
    owner.childWidget.show(owner.getActivity().getSupportFragmentManager(), "select_submenu");
  }
}
