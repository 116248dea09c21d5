/*
 * Handles a tap in the province list: it records the position, copies that province's id and name
 * from the fragment's parallel arrays into the host, and clears the host's city and district when
 * the province changed. It then goes back through the activity's back handling.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.AdapterView;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceLoadListener owner;

    PlaceItemClickListener(ProvinceLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.fragment.selectedPosition = position;
        // The old id is read before it is overwritten, so the check below can compare it. Example:
        // previous 5 and tapped 5 keep the city and district; previous 5 and tapped 7 reset them
        // to -1 and "".
        int previousProvinceId = owner.fragment.host.provinceId;
        owner.fragment.host.provinceId = owner.fragment.provinceIds[owner.fragment.selectedPosition];
        owner.fragment.host.provinceName = owner.fragment.provinceNames[owner.fragment.selectedPosition];

        // a different province invalidates the chosen city and district
        if (previousProvinceId != owner.fragment.provinceIds[owner.fragment.selectedPosition]) {
            owner.fragment.host.cityId = -1;
            owner.fragment.host.cityName = "";
            owner.fragment.host.districtId = -1;
            owner.fragment.host.districtName = "";
        }

        owner.fragment.getActivity().onBackPressed();
    }
}
