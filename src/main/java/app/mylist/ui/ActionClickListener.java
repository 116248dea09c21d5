package app.mylist.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
  final MyListProductFragment owner;

  ActionClickListener(MyListProductFragment context) {
    owner = context;
  }

  @Override
  public void onClick(View v) {
    // The click is passed to the owning product fragment's district picker.
    owner.openDistrictPicker();
  }
}
