/*
 * Handles a tap on a row by storing its position and copying the id and name at that position into
 * the shared selection, then navigates back.
 */
package app.mylist.ui;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final DistrictResponseListener fragment;
    CityItemClickListener(DistrictResponseListener mFragment) {
        fragment = mFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id and name arrays are read at the same index, so they must be parallel and cover
        // every row the list shows.
        fragment.district.selectedIndex = position;
        fragment.district.selection.districtId =
                fragment.district.subdistrictIds[fragment.district.selectedIndex];
        fragment.district.selection.districtName =
                fragment.district.subdistrictNames[fragment.district.selectedIndex];
        // Back navigation runs only after the selection is written, so anything reading it on
        // return sees the new values.
        fragment.district.getActivity().onBackPressed();
    }
}
