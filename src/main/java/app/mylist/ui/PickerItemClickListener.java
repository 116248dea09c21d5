/*
 * Applies a city picked from the list: it stores the position, copies the matching id and name
 * into the list model, and closes the picker with a back press.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
    final CityListListener parent;

    PickerItemClickListener(CityListListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        parent.fragment.selectedIndex = position;

        int previousCityId = parent.fragment.myList.cityId;
        // Both lookups use the same index, so cityIds and cityNames must have the same length and
        // order.
        parent.fragment.myList.cityId   = parent.fragment.cityIds.get(parent.fragment.selectedIndex);
        parent.fragment.myList.cityName = parent.fragment.cityNames.get(parent.fragment.selectedIndex);

        // A different city invalidates the chosen district.
        if (previousCityId != parent.fragment.myList.cityId) {
            // A district id of -1 and an empty name mark that no district is chosen.
            parent.fragment.myList.districtId = -1;
            parent.fragment.myList.districtName = "";
        }

        parent.fragment.getActivity().onBackPressed();
    }
}
