package app.mylist.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final MyListFormFragment owner;

  SpinnerItemSelectedListener(MyListFormFragment context) {
    owner = context;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // A selection callback can arrive after the fragment has left its activity. The selection is
    // then ignored, so the toolbar update does not run without a host.
    if (owner.getActivity() != null) {
      owner.views.pager.setCurrentItem(position,false);
      // The type selector is moved first, with false as its second argument, then the type is
      // recorded and the toolbar title updated to match.
      owner.selectedType = position;
      owner.updateToolbarTitle();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
