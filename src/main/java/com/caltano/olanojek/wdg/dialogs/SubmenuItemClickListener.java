package com.caltano.olanojek.wdg.dialogs;

import android.view.View;
import android.widget.AdapterView;

class SubmenuItemClickListener implements AdapterView.OnItemClickListener {
  final SubmenuDialogFragment fragment;

  SubmenuItemClickListener(SubmenuDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
                          int position, long id) {
    // Position 0 is the "no submenu" header, whose viewUid may be null, so choosing it clears the
    // parent reference.
    fragment.selectedItem.parentViewUid = fragment.items.get(position).viewUid;
    fragment.selectedItem.parentName = fragment.items.get(position).title;
    fragment.selectedItem.changeParentViewUid = true;

    // Labels are refreshed before the dialog closes so the form shows the new parent at once.
    fragment.listener.updateMenuLabels();
    fragment.dismiss();
  }
}
