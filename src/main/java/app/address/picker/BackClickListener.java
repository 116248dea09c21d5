/*
 * Click handler that ignores which view was clicked and asks the address form fragment to open its
 * district list.
 */
package app.address.picker;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddressFormFragment fragment;


    BackClickListener(AddressFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // district
        fragment.openDistrictList();
    }
}
