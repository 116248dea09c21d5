package com.caltano.olanojek.wdg.dialogs;

import android.view.View;
import android.widget.AdapterView;

import app.model.Block;

class SelectComponentItemClickListener implements AdapterView.OnItemClickListener {
  final SelectComponentDialog dialog;

  SelectComponentItemClickListener(SelectComponentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Block component = dialog.components.get(position);
    dialog.selectedItem.componentViewUid = component.viewUid;
    dialog.selectedItem.componentName = component.name;
    dialog.selectedItem.changeComponentViewUid = true;
    // a sub-menu belongs to one menu, so the old one no longer applies
    dialog.selectedItem.parentViewUid = null;
    dialog.selectedItem.parentName = null;
    dialog.selectedItem.changeParentViewUid = true;

    dialog.listener.updateMenuLabels();
    dialog.dismiss();
  }
}
