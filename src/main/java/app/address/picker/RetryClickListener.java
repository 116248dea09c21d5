/*
 * Click handler that ignores which view was clicked and asks the address form fragment to open its
 * city list.
 */
package app.address.picker;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AddressFormFragment fragment;


    RetryClickListener(AddressFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // city
        fragment.openCityList();
    }
}
