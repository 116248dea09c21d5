/*
 * Handles a tap in the district list. It stores the chosen district's id and name in the
 * fragment's Recipient and goes back to the form.
 */
package app.address.picker;

import android.view.View;
import android.widget.AdapterView;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {

    final DistrictResponseListener owner;

    DistrictItemClickListener(final DistrictResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        owner.fragment.selectedIndex = position;
        // Unlike the province and city handlers, this one writes unconditionally, because no lower
        // level depends on the district.
        owner.fragment.address.districtId = owner.fragment.districtIds[owner.fragment.selectedIndex];
        owner.fragment.address.districtName = owner.fragment.districtNames[owner.fragment.selectedIndex];
        owner.fragment.getActivity().onBackPressed();
    }
}
