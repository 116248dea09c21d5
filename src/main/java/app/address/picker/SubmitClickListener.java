/*
 * Click handler that ignores which view was clicked and asks the address form fragment to open its
 * province list.
 */
package app.address.picker;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddressFormFragment fragment;

    SubmitClickListener(AddressFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // province
        fragment.openProvinceList();
    }
}
