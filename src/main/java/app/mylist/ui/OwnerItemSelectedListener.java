/*
 * Redraws MyListPlaceFragment2's component list when an adapter view's selection changes. The null
 * checks skip selections made before the list and its children are loaded.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.AdapterView;

class OwnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MyListPlaceFragment2 owner;

	OwnerItemSelectedListener(MyListPlaceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long l) {
		if (owner.myList != null && owner.myList.children != null)
			owner.showComponentList();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
