/*
 * Opens AddressUpdActivity from CartFragment for a result. Android returns that result to the
 * fragment's onActivityResult with AppHelper.REQUEST_ADDRESS as the request code.
 */
package app.cart.checkout;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.usr.AddressUpdActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenAddressListener implements View.OnClickListener {

	final CartFragment fragment;

	OpenAddressListener(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(fragment.getContext(), AddressUpdActivity.class);
		fragment.startActivityForResult(i, AppHelper.REQUEST_ADDRESS);
	}

}
