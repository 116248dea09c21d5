/*
 * Handles a tap in the city list. It records the position, copies the chosen city into the
 * fragment's Recipient and returns to the previous screen.
 */
package app.address.picker;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityResponseListener owner;

    CityItemClickListener(final CityResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        owner.fragment.selectedIndex = position;
        // choosing another city clears the district
        if (owner.fragment.address.cityId != owner.fragment.cityIds.get(owner.fragment.selectedIndex)) {
            owner.fragment.address.cityId = owner.fragment.cityIds.get(owner.fragment.selectedIndex);
            owner.fragment.address.cityName = owner.fragment.cityNames.get(owner.fragment.selectedIndex);
            owner.fragment.address.districtId = -1;
            owner.fragment.address.districtName = "";
        }
        // Going back pops this picker off the back stack, which shows the address form again.
        owner.fragment.getActivity().onBackPressed();
    }
}
