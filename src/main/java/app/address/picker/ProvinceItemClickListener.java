/*
 * Handles a tap in the province list by storing the chosen province in the fragment's Recipient
 * and going back. Choosing a different province also resets the city and district ids to -1 and
 * their names to empty strings, so the form shows those fields as unset. Choosing the current
 * province changes nothing.
 */
package app.address.picker;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceResponseListener owner;

    ProvinceItemClickListener(final ProvinceResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        owner.fragment.selectedIndex = position;
        // choosing another province clears the city and the district
        if (owner.fragment.address.provinceId != owner.fragment.provinceIds[owner.fragment.selectedIndex]) {
            owner.fragment.address.provinceId = owner.fragment.provinceIds[owner.fragment.selectedIndex];
            owner.fragment.address.provinceName = owner.fragment.provinceNames[owner.fragment.selectedIndex];
            owner.fragment.address.cityId = -1;
            owner.fragment.address.cityName = "";
            owner.fragment.address.districtId = -1;
            owner.fragment.address.districtName = "";
        }
        // Going back pops this picker, and the form's onResume redraws the region fields.
        owner.fragment.getActivity().onBackPressed();
    }
}
